/*
 * Receives third-party authorization results and forwards each success to LoginActivity's handler
 * as message 2, carrying a list of token and type; failures are ignored.
 */
package com.bridarex.babygue.ui.activity;

import com.bridarex.babygue.util.share.ShareAuthCallback;

import java.util.ArrayList;

class ShareResultCallback implements ShareAuthCallback
{
    final LoginActivity activity;
    
    ShareResultCallback(LoginActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onSuccess(String thirdPartyToken, String type)
    {
        ArrayList<String> content = new ArrayList<String>();
        content.add(thirdPartyToken);
        content.add(type);
        // Posting through the handler moves the result onto the handler's thread; the token is
        // added first and the type second, matching the indexes LoginMessageHandler reads.
        activity.handler.obtainMessage(2, content).sendToTarget();
    }
    
    @Override
    public void onFailure(String type)
    {
    }
}
