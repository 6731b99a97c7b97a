/*
 * Closes the scanning screen when the camera error dialog's button is pressed, so a failed camera
 * never leaves it open.
 */
package com.bridarex.zxing;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {
    final CaptureActivity activity;

    FinishOnClickListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.finish();
    }
}
