/*
 * Fades the sample picture out over 200 ms and opens KPShowPicture on a one-item list holding the
 * local sample path, starting at index 0.
 */
package com.bridarex.kidsphotography.ui.activity;

import android.content.Intent;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.bridarex.babygue.R;

import java.util.ArrayList;

/**
 * 示例图片点击回调。
 *
 */
final class KPOrderPreviewClickListener implements View.OnClickListener {
	final KPOrderActivity activity;
	
	/**
	 * 构造函数。
	 * @param activity KPOrderActivity。
	 */
	KPOrderPreviewClickListener(KPOrderActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onClick(View v) {
		AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
		alphaAnimation.setDuration(200);
		
		activity.samplePicView.startAnimation(alphaAnimation);
		Intent intent = new Intent(activity, KPShowPicture.class);
		ArrayList<String> pictureUrls = new ArrayList<String>();
		// Only the local path is passed, under the same list extra that
		// KPShowWorksItemClickListener uses.
		pictureUrls.add(activity.picLocalPath);
		intent.putExtra("KPShowPicture.CUR_PICTURE_INDEX", 0);
		intent.putExtra("KPShowPicture.SHOW_PICTURE_LIST", pictureUrls);
		activity.startActivity(intent);
		// The arguments are (enter, exit): the new screen gets no animation, and the current
		// screen plays the enter animation as it leaves.
		activity.overridePendingTransition(0, R.anim.enter);
	}
}
