package com.bridarex.kidsphotography.ui.activity;

import android.view.View;

/**
 * 空操作按钮回调。
 *
 */
final class KPCamInfosNoOpClickListener implements View.OnClickListener {
	/**
	 * Setting this listener makes a view clickable while a click does nothing.
	 */
	final KPCamInfosActivity activity;
	
	/**
	 * 构造函数。
	 * 
	 * @param activity KPCamInfosActivity。
	 */
	KPCamInfosNoOpClickListener(KPCamInfosActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// just a dummy listener
	}
}
