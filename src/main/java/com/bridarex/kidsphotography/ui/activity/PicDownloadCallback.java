/*
 * When a picture download completes, asks the order screen to load its service-address picture.
 */
package com.bridarex.kidsphotography.ui.activity;

import com.bridarex.babygue.util.OnCompleteListener;

class PicDownloadCallback implements OnCompleteListener {
	final KPOrderActivity activity;
	PicDownloadCallback(KPOrderActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onComplete() {
		activity.loadAddressPic();
	}
}
