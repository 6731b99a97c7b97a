/*
 * Handles a tap in the photographer list. It stores the chosen photographer on the activity, plays
 * a click animation on the row, and opens KPCamInfosActivity with the full info set, that
 * photographer and the service type.
 */
package com.bridarex.kidsphotography.ui.activity;

import android.content.Intent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;

import com.bridarex.babygue.R;
import com.bridarex.kidsphotography.db.pojo.Camerist;

/**
 * 相机师列表条目点击回调。
 *
 */
final class KPCamListItemClickListener implements AdapterView.OnItemClickListener {
	final KPCamListActivity activity;
	
	/**
	 * 构造函数。
	 * 
	 * @param activity KPCamListActivity。
	 */
	KPCamListItemClickListener(KPCamListActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
    	// The bounds check uses the adapter's count, but the item is read from filteredCamerists.
    	// Both must describe the same filtered list.
    	if (position >= 0 && position < activity.adapter.getCount()) {
			activity.camerist = (Camerist) activity.filteredCamerists.get(position);
			if (activity.camerist != null) {
				view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.view_click));
				Intent intent = new Intent(activity, KPCamInfosActivity.class);
				intent.putExtra("CarmeristsInfosALL", activity.photogInfos);
				intent.putExtra("CarmeristsInfos", activity.camerist);
				intent.putExtra("ServType", activity.svcType);
				activity.startActivity(intent);
				// The new screen plays the enter animation, and the leaving screen gets none (0).
				activity.overridePendingTransition(R.anim.enter, 0);
				view.setAnimation(null);
			}
		}
        return;
    }
}
