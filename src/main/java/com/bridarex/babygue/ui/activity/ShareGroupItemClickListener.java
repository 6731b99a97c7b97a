package com.bridarex.babygue.ui.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Handles a click on a template in a group's grid
 */
class ShareGroupItemClickListener implements AdapterView.OnItemClickListener {
    final ShareGroupAdapter adapter;
    final int groupPosition;

    ShareGroupItemClickListener(ShareGroupAdapter adapter, int position) {
        this.adapter = adapter;
        this.groupPosition = position;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks are ignored while the detail view is showing; otherwise the tapped template is
        // previewed and then selected.
        if (!adapter.activity.detailShowing) {
            adapter.activity.openTemplatePreview(groupPosition, position);
            adapter.activity.selectTemplate(groupPosition, position);
        }
    }
}
