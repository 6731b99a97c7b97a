package com.bridarex.babygue.ui.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.android.bitmapfun.ui.RecyclingImageView;

/** The views of one landscape preview spread, kept in the row's tag (PreviewPageAdapter). */
final class PreviewViewHolder {
	RecyclingImageView photoLeft, photoRight;
	ImageView borderLeft, borderMiddle, borderRight, cornerFirst, cornerLast;
	RelativeLayout titleLayout;
	TextView titleText;
	final PreviewPageAdapter adapter;

	PreviewViewHolder(PreviewPageAdapter adapter) {
		this.adapter = adapter;
	}
}
