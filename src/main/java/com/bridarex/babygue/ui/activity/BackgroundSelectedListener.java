/*
 * Applies a background choice to the photo-note screen by storing the chosen position on the
 * activity, mapping it to a drawable id and setting that on the background view.
 */
package com.bridarex.babygue.ui.activity;

import com.bridarex.babygue.ui.BackgroundSelectListener;

class BackgroundSelectedListener implements BackgroundSelectListener {

    final CreatePhotoNoteActivity activity;

    BackgroundSelectedListener(CreatePhotoNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(int position) {
        // Stored first so the style picker dialog opens at this position next time.
        activity.selectedPosition = position;
        int resId = CreatePhotoNoteActivity.getBackgroundResId(activity, position);
        activity.backgroundView.setBackgroundResource(resId);
    }
}
