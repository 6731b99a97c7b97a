/*
 * Holds the three child views of one album grid row so that recycled rows skip repeated
 * findViewById lookups.
 */
package com.bridarex.kidsphotography.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

/** 新建个ViewHolder 滑动优化图片展示 */
final class KPCamInfosAlbumViewHolder {
	final KPCamInfosAlbumAdapter adapter;
	TextView titleView;
	TextView dateView;
	ImageView coverView;
	
	KPCamInfosAlbumViewHolder(KPCamInfosAlbumAdapter adapter) {
		this.adapter = adapter;
	}
}
