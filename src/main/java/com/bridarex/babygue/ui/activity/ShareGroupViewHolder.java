/*
 * Caches the tag label and template grid of an inflated group row, so a reused row skips view
 * lookups.
 */
package com.bridarex.babygue.ui.activity;

import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

class ShareGroupViewHolder {
    final BaseAdapter owner;

    TextView tagView;
    GridView gridView;

    ShareGroupViewHolder(BaseAdapter owner) {
        this.owner = owner;
    }
}
