/*
 * Forwards the outcome of a work's cover download to the WorkDownloadTask's listener as a success
 * flag and a message. The remote exception is turned into that message string.
 */
package com.bridarex.babygue.services.sync;

import com.bridarex.babygue.util.remote.DownloadListener;
import com.bridarex.babygue.util.remote.RemoteException;

//辅助类WorkDownloadTask 处理封面图的下载
class CoverDownloadCallback implements DownloadListener {
    final WorkDownloadTask owner;
    CoverDownloadCallback(WorkDownloadTask bl) {	owner = bl;	}

    @Override
    public void onProgress(int progress) {
        //do nothing
    }

    @Override
    public void onResult(boolean success, byte[] data, RemoteException excep) {
        if (owner.listener != null) {
            // Without an exception the message is an empty string, so the download's byte data is
            // never passed on.
            owner.listener.onResult(success, (excep != null ? excep.getMessage() : ""));
        }
    }
}
