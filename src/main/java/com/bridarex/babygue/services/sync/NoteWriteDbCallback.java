/*
 * Final step of NoteUploadTask. Once the new remote note is saved, it marks the local note
 * uploaded and reports success; a failed save is reported instead, which also deletes the uploaded
 * image remotely.
 */
package com.bridarex.babygue.services.sync;

import android.util.Log;

import com.bridarex.babygue.util.remote.RemoteException;
import com.bridarex.babygue.util.remote.SaveObjectResultListener;

class NoteWriteDbCallback implements SaveObjectResultListener {
    final NoteUploadTask owner;

    NoteWriteDbCallback(NoteUploadTask up) {
        owner = up;
    }

    @Override
    public void onResult(boolean result, RemoteException excep) {
        if (!result) {
            owner.notifyListener(false, "failed to write remoteNote db.");
            return;
        }

        //先完成本地上传相关标志位信息
        if (!owner.writeLocalDb()) {
            // A failed local update is only logged. The listener still hears success, because the
            // remote copy now exists.
            Log.e(NoteUploadTask.TAG, "writeLocalNoteDb failed!!!");
        }

        //结束该任务
        owner.notifyListener(true, "");
    }

}
