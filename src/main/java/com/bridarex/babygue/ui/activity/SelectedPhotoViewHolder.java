/*
 * Holds a strip row's thumbnail and delete-icon views, kept in the row's tag, plus the owning
 * adapter.
 */
package com.bridarex.babygue.ui.activity;

import android.widget.ImageView;

import com.bridarex.android.bitmapfun.ui.RecyclingImageView;

public final class SelectedPhotoViewHolder {
	public RecyclingImageView riv_photo;
	public ImageView icon_delete;
	final SelectedPhotoListAdapter outerAdapter;
	
	public SelectedPhotoViewHolder(SelectedPhotoListAdapter adapter) {
		outerAdapter = adapter;
	}
}
