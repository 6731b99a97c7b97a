/*
 * Turns the cloud query result into a single InfosCallback call. ok is true exactly when no
 * AVException came back. Only then is a non-null list mapped into infos. On failure, or with a
 * null or empty list, the infos stay null.
 */
package com.bridarex.kidsphotography.util.cloud;

import android.util.Log;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.FindCallback;
import com.bridarex.babygue.util.remote.RemoteException;
import com.bridarex.kidsphotography.db.pojo.KidsPhotogInfos;

import java.util.List;

class InfosFindCallback extends FindCallback {
    private final InfosCallback callback;
    
    InfosFindCallback(final InfosCallback callback) {
        this.callback = callback;
    }
    
    public void done(final List list, final AVException ex) {
        Log.d("RemoteTools", "getCameristsInfo: " + ((ex == null) ? "null" : ex.getMessage()));
        
        // The exception is mapped whether or not it is null, and the result goes to the callback
        // alongside the ok flag.
        RemoteException re = RemoteException.mapAVExceptionToRemoteException(ex);
        boolean ok = (ex == null);
        
        KidsPhotogInfos obj = null;
        if (ok && list != null)
            obj = CloudDataMapper.toKidsPhotogInfos(list);
        
        // With a null callback the result is dropped.
        if (this.callback != null)
            callback.onInfosLoaded(ok, obj, re);
    }
}
