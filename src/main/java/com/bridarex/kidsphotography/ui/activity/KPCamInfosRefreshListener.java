/*
 * When a refresh finishes, rebuilds the activity's data through bindData and then, if an adapter
 * exists, tells it to redraw.
 */
package com.bridarex.kidsphotography.ui.activity;

import com.bridarex.babygue.util.OnFinishListener;

/**
 * 相册列表刷新回调。
 *
 */
final class KPCamInfosRefreshListener implements OnFinishListener {
	final KPCamInfosActivity activity;
	
	/**
	 * 构造函数。
	 * 
	 * @param activity KPCamInfosActivity。
	 */
	KPCamInfosRefreshListener(KPCamInfosActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onFinish() {
    	// bindData runs first so that the adapter redraws against the updated activity state.
    	activity.bindData();
    	
        if (activity.adapter != null) {
        	activity.adapter.notifyDataSetChanged();
		}
	}
}
