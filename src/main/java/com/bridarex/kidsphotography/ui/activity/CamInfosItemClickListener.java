/*
 * Opens the works screen for the tapped album, passing the current camerist and that album as
 * intent extras.
 */
package com.bridarex.kidsphotography.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bridarex.kidsphotography.db.pojo.CamAlbum;

import java.util.ArrayList;

class CamInfosItemClickListener implements AdapterView.OnItemClickListener {
	final KPCamInfosActivity activity;
	
	CamInfosItemClickListener(KPCamInfosActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position,
				long id) {
		// The list is fetched again here rather than taken from the adapter, so position matches
		// only while both lists have the same order and length.
		ArrayList<CamAlbum> list = activity.photogInfos.getAlbumsByCamerist(activity.camerist.id);
		Intent intent = new Intent(activity,KPShowWorks.class);
		intent.putExtra("CarmeristsInfos", activity.camerist);
		intent.putExtra("CurCamAlbum", list.get(position));
		activity.startActivity(intent);
	}
}
