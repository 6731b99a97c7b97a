/*
 * Called when the portrait upload finishes. Whatever the outcome, it then starts the account
 * upload, and it reports failure if that request could not be queued.
 */
package com.bridarex.babygue.ui.register;

import com.bridarex.babygue.util.remote.RemoteException;
import com.bridarex.babygue.util.remote.UploadListener;

class PortraitUploadHandler implements UploadListener {    
    final RegisterBabyDetailFragment fragment;
    PortraitUploadHandler(RegisterBabyDetailFragment frag) { fragment = frag; }
        
    @Override
    public void onUploaded(Object object, RemoteException e) {
        if (object != null && e == null) {
            // On failure portraitData keeps its previous value, so the account is still sent
            // without this upload's result.
            fragment.portraitData = object;
        }
        fragment.uploadUserData();
        // uploadUserData sets uploadState to 2 only when the account request was accepted.
        // Otherwise it stays 1 from the portrait step and the form is reset.
        if (fragment.uploadState != 2) {
            fragment.resetAndShowError("uploadUserData failed.");
        }
    } 
}
