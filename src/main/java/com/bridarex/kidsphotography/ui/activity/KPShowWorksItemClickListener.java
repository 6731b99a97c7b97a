/*
 * Opens KPShowPicture on the tapped picture. It rebuilds activity.pictureUrls as full local paths
 * of the album's photos and passes that list, with the tapped position as the starting index.
 */
package com.bridarex.kidsphotography.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bridarex.babygue.util.FileUtil;

import java.util.ArrayList;

/**
 * 图片列表条目点击回调。
 *
 */
final class KPShowWorksItemClickListener implements AdapterView.OnItemClickListener {
	final KPShowWorks activity;
	
	/**
	 * 构造函数。
	 * @param activity 图片列表Activity。
	 */
	KPShowWorksItemClickListener(KPShowWorks activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
		Intent intent = new Intent(activity, KPShowPicture.class);
		intent.putExtra("KPShowPicture.CUR_PICTURE_INDEX", position);
        ArrayList<String> list_photos = null;
        if (activity.album != null) {
            list_photos = activity.album.list_photos;
        }
        // The shared list is cleared first, so repeated taps do not pile up duplicate paths.
        activity.pictureUrls.clear();
        for (int i = 0; i < list_photos.size(); i++) {
            // Each path joins the kids directory and the stored name with '/', the same form
            // KPShowWorksPhotoAdapter uses for its local files.
            String fullPath = FileUtil.getKidsDir() + "/" + list_photos.get(i);
            activity.pictureUrls.add(fullPath);
        }
		intent.putExtra("KPShowPicture.SHOW_PICTURE_LIST", activity.pictureUrls);
		activity.startActivity(intent);
	}
}
