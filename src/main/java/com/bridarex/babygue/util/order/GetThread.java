/*
 * Runs the GET off the caller's thread, then posts MSG_RESULT with arg1 set to 1 or 0 to the
 * request's handler.
 */
package com.bridarex.babygue.util.order;

class GetThread extends Thread
{
		final HttpRequest request;
		GetThread(HttpRequest request)
		{
			super();
			this.request = request;
		}
		
		//http get
        @Override
        public void run()
        {
        	boolean ok = request.doGet();
        	request.handler.obtainMessage(ResponseHandler.MSG_RESULT, ok ? 1 : 0, 0).sendToTarget();
        }
};
