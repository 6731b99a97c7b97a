package com.bridarex.babygue.ui.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.android.bitmapfun.ui.RecyclingImageView;

/** The views of one landscape book spread, kept in the row's tag (WorkPageAdapter). */
final class PageViewHolder {
	RecyclingImageView page1Content, page2Content;
	ImageView backPage1, page2Button1, page2Button2, backTitle, backBack;
	RelativeLayout titleButtonBar;
	TextView titleName;
	final WorkPageAdapter adapter;

	PageViewHolder(WorkPageAdapter adapter) {
		this.adapter = adapter;
	}
}
