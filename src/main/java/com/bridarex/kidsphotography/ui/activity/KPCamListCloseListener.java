/*
 * Close button handler that finishes the photographer list activity, which returns the user to the
 * previous screen in the back stack.
 */
package com.bridarex.kidsphotography.ui.activity;

import android.view.View;

/**
 * 相机师列表关闭按钮回调。
 *
 */
final class KPCamListCloseListener implements View.OnClickListener {
	final KPCamListActivity activity;
	
	/**
	 * 构造函数。
	 * 
	 * @param activity KPCamListActivity。
	 */
	KPCamListCloseListener(KPCamListActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void onClick(View v) {
        activity.finish();
    }
}
