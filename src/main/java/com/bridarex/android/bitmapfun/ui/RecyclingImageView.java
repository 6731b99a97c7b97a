package com.bridarex.android.bitmapfun.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bridarex.android.bitmapfun.util.ImageViewRecycler;

/**
 * An ImageView that lets go of its picture and of its pending load when it leaves the window.
 */
public class RecyclingImageView extends ImageView {

	public RecyclingImageView(Context context) {
		super(context);
	}

	public RecyclingImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDetachedFromWindow() {
		ImageViewRecycler.recycle(this);
		setImageDrawable(null);
		super.onDetachedFromWindow();
	}
}
