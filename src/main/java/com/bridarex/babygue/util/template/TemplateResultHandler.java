/*
 * Delivers an unzip result to its download task on the handler's thread. Message 0 carries success
 * in arg1 as 1, and the task is held only weakly, so a discarded task is skipped.
 */
package com.bridarex.babygue.util.template;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class TemplateResultHandler extends Handler {
	private WeakReference taskRef = null;
	
	public TemplateResultHandler(TemplateDownloadTask task) {
		this.taskRef = new WeakReference( task );
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (taskRef == null || taskRef.get() == null) return;
        switch( msg.what ) {
        case 0:{
        	boolean ret = msg.arg1 == 1 ? true : false;
        	((TemplateDownloadTask)taskRef.get()).onUnzipResult(ret);
        	}break;
        }
	}
}
