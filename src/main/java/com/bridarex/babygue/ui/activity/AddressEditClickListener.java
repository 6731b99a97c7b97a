/*
 * Click handler that opens FAQActivity from NewOrderActivity with an int extra "actionType" set to
 * 3.
 */
package com.bridarex.babygue.ui.activity;

import android.content.Intent;
import android.view.View;

class AddressEditClickListener implements View.OnClickListener {
	final NewOrderActivity activity;

	AddressEditClickListener(NewOrderActivity parent) {
		activity = parent;
	}

	public void onClick(View v) {
		// Start the activity.
		Intent intent = new Intent(activity, FAQActivity.class);
		intent.putExtra("actionType", 3);
		activity.startActivity(intent);
	}
}
