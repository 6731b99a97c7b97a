/*
 * Handles the order button on NewOrderActivity. It checks that the recipient name, phone, address
 * and post code are filled in. Then, only if the work is synced, it shows progress and submits the
 * order with its cover.
 */
package com.bridarex.babygue.ui.activity;

import android.view.View;

import com.bridarex.babygue.R;

import com.bridarex.babygue.util.DeleteUtils;

class OrderClickListener implements View.OnClickListener {
	final NewOrderActivity activity;

	OrderClickListener(NewOrderActivity parent) {
		activity = parent;
	}

	public void onClick(View v) {
		// check contents
		String address = activity.province + activity.city
				+ activity.zone + activity.detailAddress;
		// The four address parts are joined before the check, so one non-empty part, such as the
		// city alone, passes.
		if (activity.recipientName.length() == 0
				|| activity.phoneNum.length() == 0
				|| address.length() == 0
				|| activity.postCode.length() == 0) {
			activity.showFailDialog();
			return;
		}

		boolean isWorkSynced = DeleteUtils.isWorkSynced(
				activity, activity.account, activity.work);
		// Submission proceeds only when isWorkSynced returns true; otherwise the click does
		// nothing.
		if (isWorkSynced) {
			activity.showProgress(R.string.waiting_newing_order);
			// Submit the order with cover.
			boolean result = activity.submitOrderWithCover();
			// A false return is handled at once by hiding progress and showing the unavailable
			// dialog.
			if (!result) {
				activity.hideProgress();
				activity.showUnavailableDialog();
			}
		}
	}
}
