/*
 * Opens the tag picker screen for the current user's account with request code 1, under which the
 * result comes back to the photo-note screen's onActivityResult.
 */
package com.bridarex.babygue.ui.activity;

import android.content.Intent;
import android.view.View;

class SelectTagClickListener implements View.OnClickListener {

    final CreatePhotoNoteActivity activity;

    SelectTagClickListener(CreatePhotoNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SelectTagActivity.class);
        intent.putExtra("account", activity.user.getAccount());
        activity.startActivityForResult(intent, 1);
    }
}
