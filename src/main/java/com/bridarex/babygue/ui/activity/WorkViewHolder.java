/*
 * Plain holder for one works row: its name text, cover image and cover container, its delete and
 * edit buttons, and its position.
 */
package com.bridarex.babygue.ui.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.android.bitmapfun.ui.RecyclingImageView;

final class WorkViewHolder {

    public TextView nameView;

    public RecyclingImageView coverImage;

    public RelativeLayout coverContainer;

    public ImageView deleteButton;

    public ImageView editButton;

    public int position;
}
