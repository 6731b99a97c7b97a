/*
 * When a refresh finishes, reloads the address sample picture on the order screen through
 * loadAddressPic.
 */
package com.bridarex.kidsphotography.ui.activity;

import com.bridarex.babygue.util.OnFinishListener;

/**
 * 内容刷新回调。
 *
 */
final class KPOrderRefreshListener implements OnFinishListener {
	final KPOrderActivity activity;
	
	/**
	 * 构造函数。
	 * @param activity KPOrderActivity。
	 */
	KPOrderRefreshListener(KPOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish() {
        activity.loadAddressPic();
	}
}
