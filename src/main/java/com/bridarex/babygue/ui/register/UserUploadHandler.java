/*
 * Receives the account upload result. Success needs both a true result and no exception; anything
 * else resets the form and passes on the exception's message, or null, as the error.
 */
package com.bridarex.babygue.ui.register;

import com.bridarex.babygue.util.remote.AddAccountListener;
import com.bridarex.babygue.util.remote.RemoteException;

class UserUploadHandler implements AddAccountListener {
    final RegisterBabyDetailFragment fragment;
    UserUploadHandler(RegisterBabyDetailFragment frag) { fragment = frag; }
    
    @Override
    public void onResult(boolean result, RemoteException e) {
        if (result && e == null) {
            fragment.onRegisterSuccess();
        } else {
            fragment.resetAndShowError(e != null ? e.getMessage() : null);
        }
    }
}
