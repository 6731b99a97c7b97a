/*
 * Dialog button handler that ends photo selection by passing the list captured at construction to
 * finishWithSelection, whichever button it is attached to.
 */
package com.bridarex.babygue.ui.activity;

import android.content.DialogInterface;

import java.util.ArrayList;

class PhotoDeleteConfirmListener implements DialogInterface.OnClickListener {

    final SelectPhotoActivity activity;

    private final ArrayList list;


    PhotoDeleteConfirmListener(SelectPhotoActivity activity, ArrayList list) {
        this.activity = activity;
        this.list = list;
    }


    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        activity.finishWithSelection(list);
    }
}
