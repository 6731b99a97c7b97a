/*
 * On click, asks the works activity to order the work at the mirrored index count minus position
 * minus 1; with 5 items, position 0 maps to 4.
 */
package com.bridarex.babygue.ui.activity;

import android.view.View;

class WorkDeleteClickListener implements View.OnClickListener {

    final WorksAdapter adapter;

    private final int position;

    WorkDeleteClickListener(WorksAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.orderWork(adapter.getCount() - position - 1);
    }
}
