/*
 * Two-stage callback for the password-reset flow. As AccountExistedListener it learns whether the
 * stored email's account exists and, if so, starts RemoteTools.resetPassword with itself as the
 * ResetPasswordListener. onComplete then reports the reset outcome, and both stages re-enable
 * LoginActivity's inputs when they end.
 */
package com.bridarex.babygue.ui.activity;

import android.app.AlertDialog;

import com.bridarex.babygue.R;
import com.bridarex.babygue.util.remote.AccountExistedListener;
import com.bridarex.babygue.util.remote.RemoteException;
import com.bridarex.babygue.util.remote.RemoteTools;
import com.bridarex.babygue.util.remote.ResetPasswordListener;

class LoginRemoteCallback implements AccountExistedListener, ResetPasswordListener
{
    final LoginActivity activity;
    final String email;
    
    LoginRemoteCallback(LoginActivity activity, String email)
    {
        this.activity = activity;
        this.email = email;
    }
    
    @Override
	public void onResult(boolean succeeded, RemoteException exception)
    {
        // A found account is sent the password reset, whose result onComplete shows. Otherwise the
        // inputs are re-enabled: no match without an error is the empty result.
        if (succeeded && RemoteTools.resetPassword(email, this))
        {
            return;
        }
        activity.enableInputs();
        // The first argument is true only when no exception came back; a missing message is passed
        // as an empty string.
        activity.showLoginError(exception == null, exception != null ? exception.getMessage() : "");
    }

    @Override
    public void onComplete(boolean success, RemoteException e)
    {
        activity.enableInputs();
        if (success)
        {
            new AlertDialog.Builder(activity).setTitle(R.string.prompt).setMessage(R.string.msg_reset_password_sent)
                    .setPositiveButton(R.string.button_dialog_ok, null).create().show();
        }
        else
        {
            // Failures here always pass false as the first argument, even when no exception is
            // present.
            activity.showLoginError(false, e != null ? e.getMessage() : "");
        }
    }
}
