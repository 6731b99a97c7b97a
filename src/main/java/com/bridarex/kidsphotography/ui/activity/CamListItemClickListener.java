/*
 * Opens the detail screen for the tapped photographer, passing the full info set and the chosen
 * camerist, with a press animation on the row and a custom enter transition.
 */
package com.bridarex.kidsphotography.ui.activity;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;

import com.bridarex.kidsphotography.db.pojo.Camerist;
import com.bridarex.kidsphotography.R;

class CamListItemClickListener implements AdapterView.OnItemClickListener {

	final KPCamListActivity activity;
	
	CamListItemClickListener(KPCamListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// The bounds check uses the adapter count, which assumes adapter rows line up one-to-one
		// with getCameristsList.
		if(position<0 || position>=activity.adapter.getCount()){
			return;
		}
		
		// The choice is stored on the activity for other code to read; a null entry stops here,
		// before any animation or navigation.
		activity.camerist = (Camerist)activity.photogInfos.getCameristsList().get(position);
		
		if(activity.camerist==null){
			return;
		}
		
		Animation anim = AnimationUtils.loadAnimation(activity, R.anim.pg_hidsuggestpicture);
		view.startAnimation(anim);
		Intent intent = new Intent(activity,KPCamInfosActivity.class);
		intent.putExtra("CarmeristsInfosALL", activity.photogInfos);
		intent.putExtra("CarmeristsInfos", activity.camerist);
		activity.startActivity(intent);
		// Called right after startActivity so that it applies to that transition.
		activity.overridePendingTransition(R.anim.pg_showsuggestpicture, 0);
		// 清除点击动画
		view.setAnimation(null);
	}
}
