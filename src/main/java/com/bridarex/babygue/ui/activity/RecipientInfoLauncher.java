/*
 * Opens RecipientInfoActivity prefilled with the recipient name, phone, postcode and address parts
 * currently held by NewOrderActivity.
 */
package com.bridarex.babygue.ui.activity;

import android.content.Intent;
import android.view.View;

import com.bridarex.babygue.R;

class RecipientInfoLauncher implements View.OnClickListener {
	
	final NewOrderActivity activity;
	
	RecipientInfoLauncher(NewOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.activity, RecipientInfoActivity.class);
		intent.putExtra("recipient_name", this.activity.recipientName);
		intent.putExtra("recipient_phonenum", this.activity.phoneNum);
		intent.putExtra("recipient_postcode", this.activity.postCode);
		intent.putExtra("recipient_address_province", this.activity.province);
		intent.putExtra("recipient_address_city", this.activity.city);
		intent.putExtra("recipient_address_zone", this.activity.zone);
		intent.putExtra("recipient_address_detail", this.activity.detailAddress);
		// Request code 1 marks the result that comes back to NewOrderActivity from this screen.
		this.activity.startActivityForResult(intent, 1);

		// The transition is overridden right after starting the activity, which is when the
		// platform applies it.
		this.activity.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
	}
}
