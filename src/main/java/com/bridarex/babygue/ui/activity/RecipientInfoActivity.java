/*
 * Edits a recipient's name, phone number, postcode and address, with the text fields filled from
 * the launch intent's extras. Province, city and zone are not typed in. Tapping one of their rows
 * opens SelectProvinceCityZoneActivity for a result, and the chosen values come back through
 * onActivityResult. The fields province, city and zone are shared by onCreate, onClick,
 * onActivityResult and the done action, and they are the only place the chosen address parts are
 * kept. The done menu item returns every value as extras with RESULT_OK. The home button returns
 * RESULT_CANCELED, and both paths hide the keyboard before finishing.
 */
package com.bridarex.babygue.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridarex.babygue.R;
import com.bridarex.babygue.util.ActionBarUtil;
import com.umeng.analytics.MobclickAgent;

public class RecipientInfoActivity extends FragmentActivity implements View.OnClickListener {

	private EditText nameInput = null;
	private EditText phoneInput = null;
	private EditText postcodeInput = null;
	private EditText addressDetailInput = null;

	private LinearLayout provinceRow = null;
	private LinearLayout cityRow = null;
	private LinearLayout zoneRow = null;

	private TextView provinceText = null;
	private TextView cityText = null;
	private TextView zoneText = null;

	/**
	 * These hold the chosen address parts and are what gets returned, not the label text; they
	 * become null whenever the matching extra is missing.
	 */
	private String province = "";
	private String city = "";
	private String zone = "";

	/**
	 * Request code for the address selector; onActivityResult handles only results that carry this
	 * code.
	 */
	private static final int REQUEST_ADDRESS = 1;
	
	/**
	 * Copies the three state fields into their labels, showing empty text when a field is null.
	 */
	private void refreshAddressText() {
		provinceText.setText(province == null ? "" : province);
		cityText.setText(city == null ? "" : city);
		zoneText.setText(zone == null ? "" : zone);
	}

	/**
	 * Called just before finish() so the soft keyboard does not stay up after the screen closes,
	 * whichever input had focus.
	 */
	private void hideKeyboard() {
		InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		manager.hideSoftInputFromWindow(nameInput.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
		manager.hideSoftInputFromWindow(phoneInput.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
		manager.hideSoftInputFromWindow(postcodeInput.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
		manager.hideSoftInputFromWindow(addressDetailInput.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other request codes are ignored, and a non-OK result leaves the previous province, city
		// and zone unchanged.
		switch (requestCode) {
		case REQUEST_ADDRESS:
			if (resultCode == RESULT_OK) {
				// All three parts are replaced together; a missing extra becomes null, which shows
				// as empty and is returned as null on done.
				province =data.getStringExtra("provience");
				city = data.getStringExtra("city");
				zone = data.getStringExtra("zone");
				
				refreshAddressText();
			}
			break;
		}

	}
	
	@Override
	public void onClick(View v) {
		// 0 means the click was not on an address row, so nothing is launched; 1, 2 and 3 tell the
		// selector whether the province, city or zone row was tapped.
		int addressType = 0;
		if (v == provinceRow) {
			addressType = 1;
		} else if (v == cityRow) {
			addressType = 2;
		} else if (v == zoneRow) {
			addressType = 3;
		}

		if (addressType != 0) {
			Intent intent = new Intent(this, SelectProvinceCityZoneActivity.class);
			intent.putExtra("type", addressType);
			// The current selection is passed under the same keys that onActivityResult reads
			// back.
			intent.putExtra("provience", province);
			intent.putExtra("city", city);
			intent.putExtra("zone", zone);
			startActivityForResult(intent, REQUEST_ADDRESS);
			overridePendingTransition(R.anim.card_right_in,
					R.anim.card_left_out);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recipientinfo);
		ActionBarUtil.setupHomeButton(getActionBar());
		
		nameInput = (EditText)findViewById(R.id.recipientinfo_name_input);
		phoneInput = (EditText)findViewById(R.id.recipientinfo_phonenum_input);
		postcodeInput = (EditText)findViewById(R.id.recipientinfo_postcode_input);
		addressDetailInput = (EditText)findViewById(R.id.recipientinfo_address_detail_input);
		
		provinceRow = (LinearLayout)findViewById(R.id.recipientinfo_address_province_row);
		cityRow = (LinearLayout)findViewById(R.id.recipientinfo_address_city_row);
		zoneRow = (LinearLayout)findViewById(R.id.recipientinfo_address_zone_row);
		
		provinceText = (TextView)findViewById(R.id.recipientinfo_address_province_text);
		cityText = (TextView)findViewById(R.id.recipientinfo_address_city_text);
		zoneText = (TextView)findViewById(R.id.recipientinfo_address_zone_text);
		
		// Missing extras come back as null; the text inputs show "" for them.
		Intent intent = getIntent();
		String name = intent.getStringExtra("recipient_name");
		String phoneNum = intent.getStringExtra("recipient_phonenum");
		String postcode = intent.getStringExtra("recipient_postcode");
		String address  =intent.getStringExtra("recipient_address_detail");
		
		// These may stay null until the user picks an address, and are returned as null in that
		// case.
		province = intent.getStringExtra("recipient_address_province");
		city = intent.getStringExtra("recipient_address_city");
		zone = intent.getStringExtra("recipient_address_zone");
		
		
		nameInput.setText(name == null ? "" : name);
		phoneInput.setText(phoneNum == null ? "" : phoneNum);
		postcodeInput.setText(postcode == null ? "" : postcode);
		addressDetailInput.setText(address == null ? "" : address);
		
		// All three rows share this activity as listener; onClick tells them apart by object
		// identity.
		provinceRow.setOnClickListener(this);
		cityRow.setOnClickListener(this);
		zoneRow.setOnClickListener(this);
		
		refreshAddressText();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.recipientinfo, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Stays true for the two handled items; any other item is passed to the superclass.
		boolean hadHandled = true;

		switch (item.getItemId()) {
		case android.R.id.home: {
			// Cancel returns no data.
			setResult(RESULT_CANCELED);
			hideKeyboard();
			finish();
			break;
		}
			
		case R.id.recipientinfo_done_menu_item: {
			// The keys match those read in onCreate, so a caller can pass a result straight back
			// in to edit it again.
			Intent result = new Intent();
			result.putExtra("recipient_name", nameInput.getText().toString());
			result.putExtra("recipient_phonenum", phoneInput.getText().toString());
			result.putExtra("recipient_postcode", postcodeInput.getText().toString());
			
			result.putExtra("recipient_address_province", province);
			result.putExtra("recipient_address_city", city);
			result.putExtra("recipient_address_zone", zone);
			result.putExtra("recipient_address_detail", addressDetailInput.getText().toString());

			setResult(RESULT_OK, result);
			hideKeyboard();
			finish();
			break;
		}

		default:
			hadHandled = super.onOptionsItemSelected(item);
		}

		return hadHandled;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Paired with onResume so the analytics session covers only the time this screen is
		// visible.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
