/*
 * Close button handler that finishes the picture list screen.
 */
package com.bridarex.kidsphotography.ui.activity;

import android.view.View;

/**
 * 图片列表界面关闭按钮回调。
 *
 */
final class KPShowWorksCloseListener implements View.OnClickListener {
	final KPShowWorks activity;
	
	/**
	 * 构造函数。
	 * @param activity 图片列表Activity。
	 */
	KPShowWorksCloseListener(KPShowWorks activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
