/*
 * Handles the server's reply to a login attempt. On success the user is saved locally, and a
 * second-round third-party login then tries to modify the remote password; if that returns true,
 * this callback stops there. A first-round third-party mismatch triggers one retry, and every
 * other outcome re-enables inputs and passes the result to handleLoginResult.
 */
package com.bridarex.babygue.ui.activity;

import com.bridarex.babygue.util.remote.RemoteException;
import com.bridarex.babygue.util.remote.RemoteUser;
import com.bridarex.babygue.util.remote.UserCallback;

class LoginResultCallback implements UserCallback {

    final LoginActivity activity;

    LoginResultCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(RemoteUser user, RemoteException error) {
        boolean success = false;
        boolean focus = true;

        if (error == null && user != null) {
            activity.saveLocalUser(user);
            // Starts as true, so ordinary logins skip the password change and fall through to
            // success.
            boolean modifyResult = true;
            if (activity.thirdPartyType != 0
                    && activity.tplVerifyFlag == 2) {
                modifyResult = activity.modifyRemotePassword(user);
                if (modifyResult) {
                    return;
                }
            }
            success = true;
        }

        // A third-party login rejected on the first attempt retries once with the full third-party
        // id as password, after closing the first attempt's loading dialog. tplVerifyFlag moves
        // from 1 to 2, so no third attempt follows.
        if (activity.thirdPartyType != 0
                && error != null
                && error.getCode() == RemoteException.USERNAME_PASSWORD_MISMATCH
                && activity.tplVerifyFlag == 1) {
            activity.tplVerifyFlag++;
            activity.enableInputs();
            activity.onThirdPartyLoginSucceeded(activity.thirdPartyId, activity.accountName);
        } else {
            // A password mismatch or a missing user sets focus to false; any other error, or
            // success, leaves it true.
            if (error != null
                    && (error.getCode() == RemoteException.USERNAME_PASSWORD_MISMATCH || error
                            .getCode() == RemoteException.USER_DOESNOT_EXIST)) {
                focus = false;
            } else {
                focus = true;
            }

            activity.remoteSucceeded = false;
            activity.enableInputs();
            activity.handleLoginResult(success, focus);
        }
    }

}
