/*
 * Dialog button handler with an empty body, for a button whose press needs no action from the
 * photo selection activity.
 */
package com.bridarex.babygue.ui.activity;

import android.content.DialogInterface;

class PhotoDialogNoopListener implements DialogInterface.OnClickListener {

    final SelectPhotoActivity activity;


    PhotoDialogNoopListener(SelectPhotoActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(DialogInterface arg0, int arg1) {

    }
}
