/*
 * Lets PhotographerFragment redraw its list whenever the download helper calls onFinish; before
 * the adapter exists, the call does nothing.
 */
package com.bridarex.kidsphotography.ui.photographer;

import com.bridarex.babygue.util.OnFinishListener;

class AdapterRefresher implements OnFinishListener {
	final PhotographerFragment owner;
	
	AdapterRefresher(PhotographerFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void onFinish() {
		if(owner.adapter != null) {
			owner.adapter.notifyDataSetChanged();
		}
	}
}
