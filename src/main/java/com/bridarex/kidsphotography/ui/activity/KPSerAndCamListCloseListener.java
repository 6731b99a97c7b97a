/*
 * Close button handler that finishes the service and photographer list activity.
 */
package com.bridarex.kidsphotography.ui.activity;

import android.view.View;

/**
 * 关闭按钮回调。
 *
 */
final class KPSerAndCamListCloseListener implements View.OnClickListener {
	final KPSerAndCamListActivity activity;
	
	/**
	 * 构造函数。
	 * 
	 * @param activity 服务及拍摄师列表Activity。
	 */
	KPSerAndCamListCloseListener(KPSerAndCamListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
