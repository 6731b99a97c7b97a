/*
 * Closes the scanning screen when the camera error dialog is cancelled, so a failed camera never
 * leaves it open.
 */
package com.bridarex.zxing;

import android.content.DialogInterface;

class FinishOnCancelListener implements DialogInterface.OnCancelListener {
    final CaptureActivity activity;

    FinishOnCancelListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        this.activity.finish();
    }
}
