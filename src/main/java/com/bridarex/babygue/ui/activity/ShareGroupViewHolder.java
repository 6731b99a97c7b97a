package com.bridarex.babygue.ui.activity;

import android.widget.GridView;
import android.widget.TextView;

/**
 * Caches the tag label and template grid of one group row.
 */
class ShareGroupViewHolder {
    final ShareGroupAdapter owner;

    TextView tagView;
    GridView gridView;

    ShareGroupViewHolder(ShareGroupAdapter owner) {
        this.owner = owner;
    }
}
