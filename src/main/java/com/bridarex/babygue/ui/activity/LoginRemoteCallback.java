package com.bridarex.babygue.ui.activity;

import com.bridarex.babygue.util.remote.AccountExistedListener;
import com.bridarex.babygue.util.remote.RemoteException;

class LoginRemoteCallback implements AccountExistedListener
{
    final LoginActivity activity;
    
    LoginRemoteCallback(LoginActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
	public void onResult(boolean succeeded, RemoteException exception)
    {
        // Inputs are re-enabled whatever the outcome; a null exception is reported as an empty
        // message.
        activity.enableInputs();
        activity.showLoginError(succeeded, exception != null ? exception.getMessage() : "");
    }
}
