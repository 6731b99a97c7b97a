package com.bridarex.babygue.ui.activity;

import android.app.AlertDialog;

import com.bridarex.babygue.ui.EmailListener;

class EmailCheckCallback implements EmailListener
{
    final LoginActivity activity;
    
    EmailCheckCallback(LoginActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
	public void onEmailEntered(String email)
    {
    	// Null fails this check and takes the error branch. The pattern needs a two-to-four letter
    	// suffix after the last dot.
    	if(email != null && email.matches("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}"))
    	{
    		if(activity.checkRemoteAccount(email))
    		{
    		    activity.showLoadingDialog(2131034574);
    		}
    	}
    	else
    	{
    	    // Null or empty input keeps the first message; non-empty text that fails the pattern
    	    // gets the second.
    	    int messageId = 2131034359;
    	    if(email != null && email.length() > 0)
    	    {
    	        messageId = 2131034360;
    	    }
    		// show dialog directly
    		AlertDialog.Builder builder = new AlertDialog.Builder(activity)
    		.setTitle(2131034272)
            .setMessage(messageId)
    		.setPositiveButton(2131034270, new EmailErrorDialogListener(this));
    		builder.create().show();
    	}
    }
}
