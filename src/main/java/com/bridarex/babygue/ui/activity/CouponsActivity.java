/*
 * The verify button runs a check and the confirm button only cancels. While a check runs, a
 * spinner shows and the inputs are disabled. CouponCodeCallback receives the outcome.
 */
package com.bridarex.babygue.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bridarex.babygue.R;
import com.bridarex.babygue.util.ActionBarUtil;
import com.bridarex.babygue.util.coupons.CouponChecker;

/**
 * Checks a coupon code with the order server. A usable code closes the screen with the coupon's
 * fullPrice, discountPrice and couponsCode (CouponCodeCallback); otherwise the reason is shown.
 * Extra orderType: 2 for a photographer order.
 */
public class CouponsActivity extends Activity implements View.OnClickListener {

	View loadingView;
	View verifyButton;
	View confirmButton;
	EditText couponInput;
	TextView resultText;
	private int orderType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupons);
		ActionBarUtil.setupHomeButton(getActionBar());
		// Without the extra, orderType is 1. The value is passed on to the checker.
		orderType = getIntent().getIntExtra("orderType", 1);
		loadingView = findViewById(R.id.coupon_loading);
		verifyButton = findViewById(R.id.coupon_verify);
		confirmButton = findViewById(R.id.coupon_confirm);
		couponInput = (EditText) findViewById(R.id.coupon_input);
		resultText = (TextView) findViewById(R.id.coupon_result);
		verifyButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Confirm leaves with RESULT_CANCELED and runs no check.
		if (v == confirmButton) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		// The code is trimmed, so input of only spaces counts as empty and shows the hint instead
		// of being checked.
		String code = couponInput.getText().toString().trim();
		if (code.length() == 0) {
			resultText.setText(R.string.coupon_hint);
			return;
		}
		CouponCodeCallback callback = new CouponCodeCallback(this, code);
		// The buttons and input are made unclickable so a second check cannot start while one is
		// pending.
		loadingView.setVisibility(View.VISIBLE);
		verifyButton.setClickable(false);
		confirmButton.setClickable(false);
		couponInput.setClickable(false);
		// A false from verify goes through the same callback with a "no user" message, so it is
		// handled like a failed check.
		if (!CouponChecker.verify(getApplicationContext(), code, orderType, callback)) {
			callback.onVerified(false, null, "no user");
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
