/*
 * Handles the answer to a coupon-code check on the coupons screen. It re-enables the input
 * controls, shows a message chosen from the result code, and for a usable coupon returns the
 * prices and the code to the caller and closes the screen.
 */
package com.bridarex.babygue.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.bridarex.babygue.R;
import com.bridarex.babygue.util.coupons.CouponCallback;
import com.bridarex.babygue.util.coupons.CouponInfo;
import com.bridarex.babygue.util.coupons.CouponResult;

class CouponCodeCallback implements CouponCallback {

    final CouponsActivity activity;
    final String couponCode;

    CouponCodeCallback(CouponsActivity activity, String couponCode) {
        this.activity = activity;
        this.couponCode = couponCode;
    }

    @Override
    public void onVerified(boolean success, CouponResult result, String message) {
        // Controls are re-enabled on every outcome, so a failed or rejected check lets the user
        // edit the code and try again.
        activity.loadingView.setVisibility(View.GONE);
        activity.verifyButton.setClickable(true);
        activity.confirmButton.setClickable(true);
        activity.couponInput.setClickable(true);
        // A missing result becomes code -1, which matches none of the branches below and ends in
        // the failure text.
        int resultCode = result != null ? result.getCode() : -1;
        CouponInfo info = result != null ? result.getCouponInfo() : null;

        if (!success || result == null) {
            activity.resultText.setText("验证失败!");
            activity.resultText.setTextColor(activity.getResources().getColor(R.color.red));
        } else {    //验证请求成功
            if (resultCode == 400) {
                activity.resultText.setText("请确认优惠码是否正确!");
                activity.resultText.setTextColor(activity.getResources().getColor(R.color.red));

            } else if (resultCode == 401) {
                activity.resultText.setText("优惠码已过期!");
                activity.resultText.setTextColor(activity.getResources().getColor(R.color.red));

            } else if (resultCode == 402) {
                activity.resultText.setText("该优惠码已被使用!");
                activity.resultText.setTextColor(activity.getResources().getColor(R.color.red));

            } else if (resultCode == 100 && info != null) {
                activity.resultText.setText("优惠码可使用!");
                activity.resultText.setTextColor(activity.getResources().getColor(R.color.green));

            } else {
                activity.resultText.setText("未知错误,Code: " + resultCode);
                activity.resultText.setTextColor(activity.getResources().getColor(R.color.red));
            }
        } //end of if-else
        // Same condition as the usable branch, so the screen finishes only after the green message
        // was set; every other case leaves it open for another try.
        if (success && resultCode == 100 && info != null) {
            Intent data = new Intent();
            data.putExtra("fullPrice", info.getFullPrice());
            data.putExtra("discountPrice", info.getDiscountPrice());
            data.putExtra("couponsCode", couponCode);
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }

    }
}
