/*
 * Click handler that sets the activity's overlay layout to GONE, which removes it from the layout
 * rather than only hiding it.
 */
package com.bridarex.kidsphotography.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import com.bridarex.babygue.R;

/**
 * 隐藏遮罩层的点击回调。
 * 
 */
final class KPCamInfosHideOverlayListener implements View.OnClickListener {
	final KPCamInfosActivity activity;

	/**
	 * 构造函数。
	 * 
	 * @param activity
	 *            KPCamInfosActivity。
	 */
	KPCamInfosHideOverlayListener(KPCamInfosActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The view is looked up on every click. The cast requires overlay_layout to be a
		// RelativeLayout.
		RelativeLayout overlayLayout = (RelativeLayout) activity.findViewById(R.id.overlay_layout);
		overlayLayout.setVisibility(View.GONE);
	}
}
