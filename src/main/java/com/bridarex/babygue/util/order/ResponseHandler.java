/*
 * Delivers a finished request's outcome to its callback on the handler's thread, reading the body
 * from the request.
 */
package com.bridarex.babygue.util.order;

import android.os.Handler;
import android.os.Message;

class ResponseHandler extends Handler
{
        public static final int MSG_RESULT = 1;
        final HttpRequest request;
        
        ResponseHandler(HttpRequest request)
        {
        	super();
        	this.request = request;
        }
        
        @Override
        public void handleMessage(Message msg)
        {
            switch(msg.what)
            {
            case MSG_RESULT:
            	// A null callback drops the result, and messages with any other what are ignored.
            	if(request.callback != null)
            	{
            		request.callback.onResult(msg.arg1 == 1, request.responseBody);
            	}
            	break;
            }
        }
 };
