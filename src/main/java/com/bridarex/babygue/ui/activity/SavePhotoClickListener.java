/*
 * Starts saving a photo from PreviewPhotoNoteActivity. It checks that external storage is mounted,
 * then asks for confirmation in a dialog whose buttons use SavePhotoCancelListener and
 * SavePhotoConfirmListener. The photos list is kept here so the confirm listener can pick the
 * current photo.
 */
package com.bridarex.babygue.ui.activity;

import android.app.AlertDialog;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

class SavePhotoClickListener implements View.OnClickListener {
	final PreviewPhotoNoteActivity activity;
	/**
	 * This list of photo paths is indexed by the activity's currentPosition when saving.
	 */
	final ArrayList photos;
	SavePhotoClickListener(PreviewPhotoNoteActivity a, ArrayList p) {
		activity = a;
		photos = p;
	}
	
	@Override
	public void onClick(View arg0) {
		//检查是否存在SD卡
		boolean exists = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
		// If the SD card is not mounted, only a toast is shown and no dialog opens.
		if(!exists) {
			Toast.makeText(activity, "SD卡不存在", Toast.LENGTH_SHORT).show();
		}
		else {
			//提示是否保存到手机
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
	        // Both button listeners receive this object and reach the activity and photo list
	        // through it.
	        builder.setTitle("提示").setMessage("确定要将照片保存到手机吗？").setNegativeButton("取消", new SavePhotoCancelListener(this)).setPositiveButton("确定", new SavePhotoConfirmListener(this)).show();
		}
	}
}
