/*
 * Click handler bound to one row position; it removes that position from the activity's current
 * photo list adapter and redraws it.
 */
package com.bridarex.babygue.ui.activity;

import android.util.Log;
import android.view.View;

import com.bridarex.babygue.ui.SelectPhotoListAdapter;

class SelectedPhotoDeleteClickListener implements View.OnClickListener {

    final SelectedPhotoListAdapter adapter;

    private final int position;


    SelectedPhotoDeleteClickListener(SelectedPhotoListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public void onClick(View v) {
        Log.d("SelectPhotoActivity", "riv_photo onClick()");
        // The change goes to the adapter the activity reports as current, not to the adapter that
        // created this listener; with none, the click does nothing.
        SelectPhotoListAdapter child = adapter.activity.currentAdapter();
        if (child != null) {
            child.removeNoteAt(position);
            child.notifyDataSetChanged();
        }
    }
}
