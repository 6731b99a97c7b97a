/*
 * Opens KPShowWorks for the tapped album, passing the current photographer and that album as
 * intent extras.
 */
package com.bridarex.kidsphotography.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bridarex.kidsphotography.db.pojo.CamAlbum;

import java.util.ArrayList;

/**
 * 相册列表条目点击回调。
 * 
 */
final class KPCamInfosItemClickListener implements AdapterView.OnItemClickListener {
	final KPCamInfosActivity activity;

	/**
	 * 构造函数。
	 * 
	 * @param activity
	 *            KPCamInfosActivity。
	 */
	KPCamInfosItemClickListener(KPCamInfosActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 点击Item，跳转到相册详情页
    	    ArrayList<CamAlbum> camAlbums = activity.photogInfos.getAlbumsByCamerist(activity.camerist.id);
    	    Intent intent = new Intent(activity, KPShowWorks.class);
    	    // The receiving activity must read these extras back under the same key strings.
    	    intent.putExtra("CarmeristsInfos", activity.camerist);
    	    intent.putExtra("CurCamAlbum", camAlbums.get(position));
    	    activity.startActivity(intent);
	}
}
