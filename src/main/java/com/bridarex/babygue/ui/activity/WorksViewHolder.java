/*
 * Caches the views of one works row, stored as the row view's tag, plus the display position it
 * was last bound to.
 */
package com.bridarex.babygue.ui.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.android.bitmapfun.ui.RecyclingImageView;

final class WorksViewHolder {
	
	public TextView title;
	public RelativeLayout coverContainer;
	public RecyclingImageView cover;
	public ImageView menuButton;
	public ImageView editButton;
	
	public int position;

}
