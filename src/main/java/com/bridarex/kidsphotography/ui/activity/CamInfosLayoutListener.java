/*
 * Makes the kid photographer detail portrait fill the space above the activity's list, and pushes
 * the content layer down by a share of the screen height. It runs on every global layout pass of
 * the activity's view tree.
 */
package com.bridarex.kidsphotography.ui.activity;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bridarex.babygue.R;

class CamInfosLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final KPCamInfosActivity activity;

	CamInfosLayoutListener(KPCamInfosActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {

		/**
		 * 头像
		 */
		ImageView portraitView = (ImageView) activity.findViewById(R.id.kid_camerist_detail_portrait_img);
		// The portrait stretches from its own top down to the list's top. For example, a list top
		// of 900 and a portrait top of 100 give a height of 800 pixels.
		int newHeight = activity.listView.getTop() - portraitView.getTop();
		ViewGroup.LayoutParams layout = portraitView.getLayoutParams();
		// Each layout pass calls this again: set the height only when it changed, or it never settles.
		if (layout.height != newHeight) {
			layout.height = newHeight;
			portraitView.setLayoutParams(layout);
		}

		/**
		 * 内容层
		 */
		RelativeLayout contentLayer = (RelativeLayout) activity.findViewById(R.id.camerist_detail_portrait_content_layer);
		// The top padding is 60% of the screen height, truncated by the int cast, so a 1920-pixel
		// screen gives 1152. It is applied on every pass.
		contentLayer.setPadding(0, (int) (activity.screenHeight * 0.6), 0, 0);
	}

}
