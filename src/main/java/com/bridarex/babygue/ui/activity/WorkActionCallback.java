/*
 * On confirmation of a choice, asks MyWorksActivity to order the work at the position stored when
 * the callback was created.
 */
package com.bridarex.babygue.ui.activity;

import com.bridarex.babygue.ui.ChoiceCallback;

class WorkActionCallback implements ChoiceCallback {
	
	final MyWorksActivity activity;
	final int position;
	
	WorkActionCallback(MyWorksActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onConfirm() {
		this.activity.orderWork(position);
	}
	
}
