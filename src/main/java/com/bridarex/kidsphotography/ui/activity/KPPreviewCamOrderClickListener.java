/*
 * Back button handler for the order preview. It starts KPSerAndCamListActivity and then finishes
 * the preview, so the preview is no longer in the back stack.
 */
package com.bridarex.kidsphotography.ui.activity;

import android.content.Intent;
import android.view.View;

/**
 * 返回的按钮点击回调。
 *
 */
final class KPPreviewCamOrderClickListener implements View.OnClickListener {
	final KPPreviewCamOrderActivity activity;
	
	/**
	 * 构造函数。
	 * 
	 * @param activity 自动配单预览Activity。
	 */
	KPPreviewCamOrderClickListener(KPPreviewCamOrderActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void onClick(View v) {
    	Intent intent = new Intent(activity, KPSerAndCamListActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
