/*
 * Applies a style confirmed in the picker dialog by reaching the photo-note screen through its
 * owning listener, storing the position and setting the matching background drawable.
 */
package com.bridarex.babygue.ui.activity;

import com.bridarex.babygue.ui.PositionListener;

class StyleSelectedListener implements PositionListener {

    final ShowStylePickerListener owner;

    StyleSelectedListener(ShowStylePickerListener owner) {
        this.owner = owner;
    }

    @Override
    public void onPositionConfirmed(int position) {
        owner.activity.selectedPosition = position;
        int resId = CreatePhotoNoteActivity.getBackgroundResId(owner.activity, position);
        owner.activity.backgroundView.setBackgroundResource(resId);
    }
}
