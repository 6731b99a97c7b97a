/*
 * Click handler attached to the cover title by the page adapter; it reaches the activity through
 * the adapter and opens its name dialog.
 */
package com.bridarex.babygue.ui.activity;

import android.view.View;

class PreviewTitleClickListener implements View.OnClickListener {

    final PreviewPageAdapter adapter;


    PreviewTitleClickListener(PreviewPageAdapter adapter) {
        this.adapter = adapter;
    }


    @Override
    public void onClick(View v) {
        adapter.activity.showNameDialog();
    }
}
