/*
 * Selects the template at the stored position within the owning adapter's group; unlike a grid
 * tap, it opens no preview and does not look at previewOpen.
 */
package com.bridarex.babygue.ui.activity;

import android.view.View;

/**
 * Handles a click on a template's check mark
 */
class ShareTemplateClickListener implements View.OnClickListener {
    final ShareTemplateAdapter adapter;
    final int position;

    ShareTemplateClickListener(ShareTemplateAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View arg0) {
        adapter.activity.selectTemplate(adapter.groupIndex, position);
    }
}
