/*
 * Opens the recipient info screen. The order activity's current name, phone, postcode, province,
 * city, zone and detailed address are passed as intent extras, so the new screen starts from the
 * values already entered.
 */
package com.bridarex.babygue.ui.activity;

import android.content.Intent;
import android.view.View;

import com.bridarex.babygue.R;

final class RecipientClickListener implements View.OnClickListener {

    final NewOrderActivity activity;

    RecipientClickListener(NewOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, RecipientInfoActivity.class);
        intent.putExtra("recipient_name", activity.recipientName);
        intent.putExtra("recipient_phonenum", activity.phoneNum);
        intent.putExtra("recipient_postcode", activity.postCode);
        intent.putExtra("recipient_address_province", activity.province);
        intent.putExtra("recipient_address_city", activity.city);
        intent.putExtra("recipient_address_zone", activity.zone);
        intent.putExtra("recipient_address_detail", activity.detailAddress);
        // The screen is started for a result with request code 1, so its reply comes back to the
        // order activity tagged with that code.
        activity.startActivityForResult(intent, 1);
        // The new screen slides in from the right while the current one slides out to the left.
        activity.overridePendingTransition(R.anim.slide_in_from_right,
                R.anim.slide_out_to_left);
    }
}
