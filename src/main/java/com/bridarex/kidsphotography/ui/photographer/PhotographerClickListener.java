/*
 * Opens a photographer's profile when a row of PhotographerFragment's list is tapped. It takes the
 * photographer from the full list by position and sends it with the shared data to
 * KPCamInfosActivity.
 */
package com.bridarex.kidsphotography.ui.photographer;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;

import com.bridarex.kidsphotography.db.pojo.Camerist;
import com.bridarex.kidsphotography.ui.activity.KPCamInfosActivity;
import com.bridarex.kidsphotography.R;

class PhotographerClickListener implements AdapterView.OnItemClickListener {
   	
   	final PhotographerFragment owner;
   	PhotographerClickListener(PhotographerFragment fragment) {
   		this.owner = fragment;
   	}	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions outside the adapter's count are ignored.
		if(position < 0 || position >= owner.adapter.getCount()) {
			return;
		}
		// The position indexes the unfiltered photographer list directly. A null entry opens
		// nothing.
		Camerist camerist = owner.photogInfos.getCameristsList().get(position);
		if(camerist != null) {
			Animation animationScale = AnimationUtils.loadAnimation(owner.getActivity(), R.anim.pg_hidsuggestpicture);
			// The scale animation starts and is then cleared right after the screen is launched.
			view.startAnimation(animationScale);
			Intent intent = new Intent(owner.getActivity(), KPCamInfosActivity.class);
			intent.putExtra("CarmeristsInfosALL", owner.photogInfos);
			// "CarmeristsInfos" is the key KPCamInfosActivity reads; without it, that screen
			// finishes at once.
			intent.putExtra("CarmeristsInfos", camerist);
			owner.startActivity(intent);	
			view.setAnimation(null);
		}
	}
}
