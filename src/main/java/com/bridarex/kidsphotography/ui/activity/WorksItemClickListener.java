/*
 * Opens the picture viewer at the tapped photo and passes local paths for the current album's
 * photos. The paths are rebuilt in the activity's shared pictureUrls list on each click, so they
 * follow the album shown at that moment.
 */
package com.bridarex.kidsphotography.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bridarex.babygue.util.FileTools;

import java.util.ArrayList;

class WorksItemClickListener implements AdapterView.OnItemClickListener {
	final KPShowWorks activity;
	
	WorksItemClickListener(KPShowWorks activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		Intent intent = new Intent(activity, KPShowPicture.class);
   		
   		intent.putExtra("KPShowPicture.CUR_PICTURE_INDEX", position);
   		
   		ArrayList Plist = null;
   		if(activity.album != null){
   			Plist = activity.album.list_photos;
   		}
   		// Clearing first stops earlier clicks from leaving extra entries; each name becomes the
   		// kidsp directory, a slash, and the name, so "a.jpg" becomes that directory plus "/a.jpg".
   		activity.pictureUrls.clear();
   		for(int i = 0; i < Plist.size(); i++){
   			String picName = (String)Plist.get(i);
   			String picPath=FileTools.getKidspDir()+"/"+picName;
   			activity.pictureUrls.add(picPath);
   		}
   		intent.putExtra("KPShowPicture.SHOW_PICTURE_LIST", activity.pictureUrls);
   		activity.startActivity(intent);
	}
}
