package com.bridarex.babygue.ui.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.android.bitmapfun.ui.RecyclingImageView;

/**
 * Caches the cell's child views so recycled cells skip findViewById.
 */
public final class SelectTemplateActivity$MyAdapter$ViewHolder {
    public TextView tv_name = null;
    public TextView tv_infos = null;
    public ImageView iv_download = null;
    public RecyclingImageView riv_cover = null;
    public RelativeLayout layout_parent = null;
    final SelectTemplateActivity$MyAdapter adapter;

    public SelectTemplateActivity$MyAdapter$ViewHolder(SelectTemplateActivity$MyAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
