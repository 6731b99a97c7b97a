/*
 * Refreshes a note list's headers by calling bindHeader on its adapter when a
 * MSG_REFRESH_NOTE_HEADERS message arrives, and ignores other message codes. It reaches the
 * adapter only through a WeakReference, so queued messages do not keep the adapter alive. Once the
 * adapter is collected, messages do nothing.
 */
package com.bridarex.babygue.ui;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class WeakNoteListHandler extends Handler {
	static final int MSG_REFRESH_NOTE_HEADERS = 0x01;
	
	private WeakReference adapterRef = null;
	
	public WeakNoteListHandler(NoteListAdapter adapter) {
		// The no-argument Handler constructor binds to the calling thread's Looper, so this object
		// must be created on a thread that has one.
		super();
		adapterRef = new WeakReference(adapter);
	}
	
	/* (non-Javadoc)
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public void handleMessage(Message msg) {
		if (adapterRef == null || adapterRef.get() == null) {
			return;
		}
		switch (msg.what) {
		case MSG_REFRESH_NOTE_HEADERS:
			((NoteListAdapter)adapterRef.get()).bindHeader();
			break;
		}
	}
}
