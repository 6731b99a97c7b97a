/*
 * Brings LargeImageThread's result back onto the handler's thread and resumes NoteUploadTask
 * there. An arg1 of 1 advances the task to the image upload, and 0 reports failure.
 */
package com.bridarex.babygue.services.sync;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;

class UploadHandler extends Handler {
    public final static int CREATE_LARGE_RESULT = 1;

    /**
     * A weak reference, so a pending message does not keep the task alive. If the task is gone,
     * the message is only logged.
     */
    private WeakReference outerRef = null;
    public UploadHandler(NoteUploadTask up) {
        outerRef = new WeakReference<NoteUploadTask>(up);
    }

    @Override
    public void handleMessage(Message msg) {
        if (outerRef == null || outerRef.get() == null) {
            Log.d(NoteUploadTask.TAG, "mOuter is release while receive msg: " + msg.what);
            return;
        }

        switch (msg.what) {
            case CREATE_LARGE_RESULT:
                boolean ret = (msg.arg1 != 0);
                if (!ret) {
                    ((NoteUploadTask)outerRef.get()).notifyListener(false, "failed to create large image.");
                    return;
                }

                // If advance() cannot start the next step, the failure is reported with an empty
                // message.
                if (!((NoteUploadTask)outerRef.get()).advance()) {
                    ((NoteUploadTask)outerRef.get()).notifyListener(false, "");
                }
                break;
        }
    }
}
