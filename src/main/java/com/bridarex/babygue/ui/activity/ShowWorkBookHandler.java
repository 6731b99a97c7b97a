package com.bridarex.babygue.ui.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Holds the activity weakly so pending messages do not keep a finished activity in memory.
 */
class ShowWorkBookHandler extends Handler {
	private WeakReference<ShowWorkBookActivity> activityRef = null;
	
	public ShowWorkBookHandler(ShowWorkBookActivity activity) {
		activityRef = new WeakReference<ShowWorkBookActivity>(activity);
	}

    @Override
    public void handleMessage(Message msg) {
    	// If the activity reference is null, then do nothing.
    	if (activityRef == null || activityRef.get() == null) {
    		return;
    	}
    	
        // Message code 1 shows the re-rendered pages again; other codes are ignored.
        switch(msg.what){
        case 1:
        	activityRef.get().pageFlipView.refreshPages(); // message 1 is "refresh" (as in the twin PreviewHandler)
             break;
        }
     }
}
