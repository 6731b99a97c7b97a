/*
 * Reacts to a tap on a grid cell by previewing and then selecting that template in ShareActivity.
 * The group position is fixed at construction and the tapped cell supplies the template position.
 * Taps are ignored while a preview is open.
 */
package com.bridarex.babygue.ui.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Handles a click on a template in a group's grid
 */
class ShareGroupItemClickListener implements AdapterView.OnItemClickListener {
    final ShareGroupAdapter adapter;
    final int groupPosition;

    final ShareActivity activity;

    ShareGroupItemClickListener(ShareGroupAdapter adapter, int position) {
        this.adapter = adapter;
        this.groupPosition = position;
        this.activity = adapter.activity;
    }

    /**
     * When built from a list adapter, adapter stays null and only the activity taken from
     * listAdapter is used.
     */
    ShareGroupItemClickListener(ShareTemplateListAdapter listAdapter, int position) {
        this.adapter = null;
        this.groupPosition = position;
        this.activity = listAdapter.activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!activity.previewOpen) {
            activity.previewTemplate(groupPosition, position);
            activity.selectTemplate(groupPosition, position);
        }
    }
}
