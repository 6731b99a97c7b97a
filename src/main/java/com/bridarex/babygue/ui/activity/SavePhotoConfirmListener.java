/*
 * Copies the photo being shown into the camera directory under a name built from the baby's age at
 * the note's time and the current time, then shows a toast for success or failure.
 */
package com.bridarex.babygue.ui.activity;

import android.content.DialogInterface;
import android.widget.Toast;

import com.bridarex.babygue.db.pojo.NoteInfo;
import com.bridarex.babygue.util.DateHelper;
import com.bridarex.babygue.util.FileUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

class SavePhotoConfirmListener implements DialogInterface.OnClickListener {
	final SavePhotoClickListener parent;
	SavePhotoConfirmListener(SavePhotoClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		// The photo is chosen by currentPosition and the note by noteIndex; both values are read
		// from the activity at click time.
		String photo = (String)parent.photos.get(parent.activity.currentPosition);
		String prefix = DateHelper.ageDescription(((NoteInfo) parent.activity.noteInfos.get(parent.activity.noteIndex)).getTime(), parent.activity.currentUser.getBaby_birthday());
		//创建相册文件名
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		long curr = System.currentTimeMillis();
		// The timestamp follows yyyyMMddHHmmss, so saves made in different seconds get different
		// names, while two saves in the same second produce the same name.
		String filename = prefix + "_" + formatter.format(new Date(curr));
		String target = FileUtil.getCameraDir() + "/" + filename + ".jpg";
		// copyAndScan receives the activity, source path, target path and the filename without its
		// extension; a false return shows the failure toast.
		if (!FileUtil.copyAndScan(parent.activity, photo, target, filename)) {
			Toast.makeText(parent.activity.getApplicationContext(), "照片保存失败！", Toast.LENGTH_LONG).show();
		}
		else
			Toast.makeText(parent.activity.getApplicationContext(), "照片保存成功！", Toast.LENGTH_LONG).show();
	}
}
