/*
 * Receives a picked bitmap for SettingActivity and, chosen by isPreview, keeps it as the new
 * portrait or the new background, then shows a processed copy. The previously kept bitmap of that
 * kind is recycled first, so only the latest pick stays in memory. A null bitmap is ignored.
 */
package com.bridarex.babygue.ui.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import com.bridarex.babygue.R;
import com.bridarex.babygue.ui.BitmapCallback;
import com.bridarex.babygue.util.BitmapUtils;

class ImagePickedListener implements BitmapCallback {
	final SettingActivity activity;
	/**
	 * Unboxed in onBitmapReady, so it must not be null; unboxing null throws.
	 */
	private final Boolean isPreview;

	
	ImagePickedListener(SettingActivity activity, Boolean isPreview) {
		this.activity = activity;
		this.isPreview = isPreview;
	}


	@Override
	public void onBitmapReady(Bitmap bitmap) {
		if (bitmap != null) {
			if (isPreview) {
				if (activity.newPortrait != null) {
					activity.newPortrait.recycle();
					activity.newPortrait = null;
				}
				activity.newPortrait = bitmap;
				// The circle radius is half the text_line_height dimension, e.g. 96 px gives 48,
				// with border argument 3 in white. The raw bitmap stays in newPortrait.
				int portraitHeight = activity.getResources().getDimensionPixelSize(R.dimen.text_line_height);
				bitmap = BitmapUtils.toCircleWithBorder(
						activity.newPortrait, portraitHeight / 2, 3, Color.WHITE, false);
				if (bitmap != null) {
					activity.portraitView.setImageBitmap(bitmap);
				}
			} else {
				if (activity.newBackground != null) {
					activity.newBackground.recycle();
					activity.newBackground = null;
				}
				activity.newBackground = bitmap;
		        bitmap = BitmapUtils.cropRoundedCorners(
		        		activity.newBackground, new Rect(0, 0, activity.screenWidth, activity.screenHeight), 10.0f, false);
		        if (bitmap != null) {
		        	activity.backgroundView.setImageBitmap(bitmap);
		        }
			}
		}
	}		
}
