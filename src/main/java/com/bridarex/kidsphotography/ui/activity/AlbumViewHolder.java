/*
 * Caches the title, date and cover views of one album row, so a recycled row skips repeated
 * findViewById lookups.
 */
package com.bridarex.kidsphotography.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

class AlbumViewHolder {
	final KPCamInfosAlbumAdapter adapter;
	AlbumViewHolder(KPCamInfosAlbumAdapter abp){
		adapter = abp;
	}
	TextView title = null;
	TextView date = null;
	ImageView cover = null;
}
