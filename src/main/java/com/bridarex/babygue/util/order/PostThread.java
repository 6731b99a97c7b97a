/*
 * Runs the POST off the caller's thread, then posts MSG_RESULT with arg1 set to 1 or 0 to the
 * request's handler.
 */
package com.bridarex.babygue.util.order;

class PostThread extends Thread
{
		final HttpRequest request;
		PostThread(HttpRequest request)
		{
			super();
			this.request = request;
		}
		
		//http post
        @Override
        public void run()
        {
        	boolean ok = request.doPost();
        	request.handler.obtainMessage(ResponseHandler.MSG_RESULT, ok ? 1 : 0, 0).sendToTarget();
        }
 };
