/*
 * Dialog button listener for the works screen. Its click handler has an empty body, so pressing
 * the button runs no code here.
 */
package com.bridarex.babygue.ui.activity;

import android.content.DialogInterface;

final class NoticeOkListener implements DialogInterface.OnClickListener {

    final MyWorksActivity activity;

    NoticeOkListener(MyWorksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
