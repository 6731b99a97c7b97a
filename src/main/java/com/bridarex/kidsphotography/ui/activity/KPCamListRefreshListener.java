/*
 * When a refresh finishes, tells the photographer list adapter to redraw. It rebuilds no data
 * first, so the activity's lists must already hold the new content.
 */
package com.bridarex.kidsphotography.ui.activity;

import com.bridarex.babygue.util.OnFinishListener;

/**
 * 相机师列表刷新回调。
 *
 */
final class KPCamListRefreshListener implements OnFinishListener {
	final KPCamListActivity activity;
	
	/**
	 * 构造函数。
	 * 
	 * @param activity KPCamListActivity。
	 */
	KPCamListRefreshListener(KPCamListActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onFinish() {
        if (activity.adapter != null) {
        	activity.adapter.notifyDataSetChanged();
		}
	}
}
