/*
 * Handler that delivers third-party login results to LoginActivity on the handler's thread. It
 * holds the activity only through a WeakReference, so it does not keep a finished activity from
 * being collected.
 */
package com.bridarex.babygue.ui.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

class LoginMessageHandler extends Handler
{
	private WeakReference activityRef = null;

    public LoginMessageHandler(LoginActivity activity)
	{
		activityRef = new WeakReference(activity);
	}

	@Override
	public void handleMessage(Message msg)
	{
		if(activityRef == null)
		{
		    return;
		}
		// Messages that arrive after the activity has been collected are dropped.
		if(activityRef.get() == null)
		{
		    return;
		}
		switch(msg.what)
		{
			case 2:
                // Message 2 carries a list in which index 0 is the token and index 1 is the type;
                // a null list or one with fewer than two entries is ignored.
                ArrayList<String> content = (ArrayList<String>)msg.obj;
                if(content != null && content.size() >= 2)
                {
                    ((LoginActivity) activityRef.get()).tplVerifyFlag = 1;
                    ((LoginActivity) activityRef.get()).onThirdPartyLoginSucceeded(
                            content.get(0), content.get(1));
                }
                break;
			default :
				break;
		}
	}
}
