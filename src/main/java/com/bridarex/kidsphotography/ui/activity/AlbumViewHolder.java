package com.bridarex.kidsphotography.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row views cached in convertView's tag so getView does not look them up again.
 */
class AlbumViewHolder {
	final CamAlbumAdapter adapter;
	AlbumViewHolder(CamAlbumAdapter abp){
		adapter = abp;
	}
	TextView title = null;
	TextView date = null;
	ImageView cover = null;
}
