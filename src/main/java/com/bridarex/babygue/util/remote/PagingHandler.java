/*
 * Runs NotePager.queryPage for each MSG_TYPE_QUERY_PAGE message and holds the pager only weakly.
 */
package com.bridarex.babygue.util.remote;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class PagingHandler extends Handler {
	
	public static final int MSG_TYPE_QUERY_PAGE = 0;
	private WeakReference pagerRef = null;
	
	public PagingHandler(NotePager pager) {
		pagerRef = new WeakReference(pager);
	}

	@Override
	public void handleMessage(Message msg) {
		// Once the pager has been garbage-collected, the message does nothing.
		if (pagerRef == null || pagerRef.get() == null)
			return;
		
		switch (msg.what) {
		case MSG_TYPE_QUERY_PAGE:
			((NotePager)pagerRef.get()).queryPage();
			break;
		default:
			break;
		}
	}
}
