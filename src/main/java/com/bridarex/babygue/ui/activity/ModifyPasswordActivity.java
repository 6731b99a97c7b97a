/*
 * Lets the user change the password of the account given in the intent's "account" extra. The
 * action-bar item menu_use_origin_photo calls submit, which checks the three fields locally. It
 * then either shows an alert for the first problem or sends the change through
 * RemoteTools.modifyPassword with a PasswordChangeCallback, covering the wait with a
 * non-cancelable progress dialog. dismissProgress and showResult are not private, so other classes
 * in the package can close the progress and report the outcome.
 */
package com.bridarex.babygue.ui.activity;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.bridarex.babygue.R;
import com.bridarex.babygue.util.ActionBarUtil;
import com.bridarex.babygue.util.remote.RemoteTools;
import com.umeng.analytics.MobclickAgent;

public class ModifyPasswordActivity extends FragmentActivity {
	
	private EditText oldPasswordEdit = null;
	private EditText newPasswordEdit = null;
	private EditText confirmPasswordEdit = null;
	
	/**
	 * Holds only the most recent dialog; showProgress replaces the reference without dismissing an
	 * earlier one.
	 */
	private ProgressDialog progressDialog = null;
	private String account = "";
	
	private void showProgress() {
		progressDialog = new ProgressDialog(this, 0);
		progressDialog.setMessage(getResources().getString(R.string.msg_modifying_password));
		progressDialog.setCancelable(false);
		progressDialog.show();
	}
	
	/**
	 * Success uses a fixed message, while failure appends the given text when it is non-empty, so
	 * msg "timeout" yields the failed message plus ": timeout". The confirm listener receives the
	 * success flag, which lets it tell the two outcomes apart.
	 */
	final void showResult(boolean succeed, String msg) {
		String text = "";
		if (succeed) {
			text = getResources().getString(R.string.msg_modify_password_succeed);
		} else {
			text = getResources().getString(R.string.msg_modify_password_failed);
			if (msg != null && msg.length() > 0) {
				text = text + ": " + msg;
			}
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.dialog_title_text).setMessage(text)
			.setPositiveButton(R.string.action_confirm_text, new FinishOnConfirmListener(this, succeed))
			.create().show();
	}
	
	/**
	 * progressDialog stays null until showProgress runs, so the check makes an earlier call
	 * harmless.
	 */
	final void dismissProgress() {
		if(progressDialog!=null)
			progressDialog.dismiss();
	}
	
	/**
	 * Returns 0 when valid, else the code of the first failed check in this order: 1 for the old,
	 * 2 for the new, 3 for the confirm length outside 6–16 inclusive, and 4 when new and confirm
	 * differ. Example: old "abc" gives 1 whatever the others hold; new "abcdef" with confirm
	 * "abcdeg" gives 4.
	 */
	private int validateInput() {
		int ret = 0;
		int minLen = 6;
		int maxLen = 16;
		
		String oldPassword = oldPasswordEdit.getText().toString();
		String newPassword = newPasswordEdit.getText().toString();
		String confirmPassword = confirmPasswordEdit.getText().toString();
		
		if (oldPassword.length() < minLen || oldPassword.length() > maxLen) {
			ret = 1;
		} else if (newPassword.length() < minLen || newPassword.length() > maxLen) {
			ret = 2;
		} else if (confirmPassword.length() < minLen || confirmPassword.length() > maxLen) {
			ret = 3;
		} else {
			if (!newPassword.equals(confirmPassword)) {
				ret = 4;
			}
		}
		
		return ret;
	}
	
	private boolean submit() {
		int result = validateInput();
		if (result != 0) {
			String alertMsg = "";
			if (result == 1) {
				// Only the minimum of 6 is formatted into the length messages; the maximum of 16
				// is not passed.
				alertMsg = String.format(getResources().getString(R.string.msg_old_password_invalid), 6);
			} else if (result == 2) {
				alertMsg = String.format(getResources().getString(R.string.msg_new_password_invalid), 6);
			} else if (result == 3) {
				alertMsg = String.format(getResources().getString(R.string.msg_confirm_password_invalid), 6);
			} else if (result == 4) {
				alertMsg = String.format(getResources().getString(R.string.msg_inconsistent_password));
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.dialog_title_text).setMessage(alertMsg).
				setPositiveButton(R.string.action_confirm_text, null).create().show();
		} else {
			String oldPassword = oldPasswordEdit.getText().toString();
			String newPassword = newPasswordEdit.getText().toString();
			// The old and new text are read again from the fields, and the progress dialog appears
			// only when modifyPassword returns true.
			if (RemoteTools.modifyPassword(account, oldPassword, newPassword, new PasswordChangeCallback(this))) {
				showProgress();
			}
		}
		// Returns true whatever the validation result.
		return true;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_password);
		
		ActionBar actionBar = getActionBar();
		ActionBarUtil.setupHomeButton(actionBar);
		
		// getStringExtra returns null when the extra is missing, replacing the empty default.
		account = getIntent().getStringExtra("account");
		// The edit fields are bound with or without an account; Home and submit read them.
		oldPasswordEdit = (EditText) findViewById(R.id.et_old_password);
		newPasswordEdit = (EditText) findViewById(R.id.et_new_password);
		confirmPasswordEdit = (EditText) findViewById(R.id.et_confirm_password);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.modify_password, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean isFinish = false;
		switch (item.getItemId()) {
		case android.R.id.home:
			// Hides the keyboard before finishing, while the edit fields are still attached to the
			// window.
			hideKeyboard();
			finish();
			isFinish = true;
			break;
		case R.id.menu_use_origin_photo: {
			submit();
			// Consumes the item whatever submit does, so it never reaches the superclass.
			isFinish = true;
			break;
		}
		default:
			isFinish = super.onOptionsItemSelected(item);
			break;
		}
		return isFinish;
	}
	
	/**
	 * isActive guards the calls, and each field's window token is passed in turn. HIDE_NOT_ALWAYS
	 * leaves a keyboard that the user opened explicitly.
	 */
	final void hideKeyboard() {
		InputMethodManager methodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (methodManager.isActive()) {
			methodManager.hideSoftInputFromWindow(oldPasswordEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			methodManager.hideSoftInputFromWindow(newPasswordEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			methodManager.hideSoftInputFromWindow(confirmPasswordEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
