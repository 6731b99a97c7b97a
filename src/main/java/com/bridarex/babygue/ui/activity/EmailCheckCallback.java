/*
 * Validates an address entered through EmailListener. A well-formed address goes to
 * LoginActivity.checkRemoteAccount, and a loading dialog follows only if that returns true.
 * Anything else shows a prompt dialog whose confirm button is handled by EmailErrorDialogListener.
 */
package com.bridarex.babygue.ui.activity;

import android.app.AlertDialog;

import com.bridarex.babygue.R;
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
    	if(email != null && email.matches("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}"))
    	{
    		if(activity.checkRemoteAccount(email))
    		{
    		    activity.showLoadingDialog(R.string.waiting_processing);
    		}
    	}
    	else
    	{
    	    int messageId = R.string.please_input_email_address;
    	    // Null or empty input keeps the "please input" message; non-empty invalid text
    	    // switches to the "valid address" message.
    	    if(email != null && email.length() > 0)
    	    {
    	        messageId = R.string.please_input_valid_email_address;
    	    }
    		// show dialog directly
    		AlertDialog.Builder builder = new AlertDialog.Builder(activity)
    		.setTitle(R.string.prompt)
            .setMessage(messageId)
    		.setPositiveButton(R.string.confirm, new EmailErrorDialogListener(this));
    		builder.create().show();
    	}
    }
}
