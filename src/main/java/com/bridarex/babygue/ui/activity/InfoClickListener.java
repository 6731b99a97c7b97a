/*
 * Click handler that WorkPageAdapter sets on the cover's title text; a tap opens the activity's
 * edit-name dialog.
 */
package com.bridarex.babygue.ui.activity;

import android.view.View;

class InfoClickListener implements View.OnClickListener {
    final WorkPageAdapter adapter;

    InfoClickListener(WorkPageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.showEditNameDialog();
    }
}
