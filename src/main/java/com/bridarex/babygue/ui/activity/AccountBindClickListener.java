/*
 * Opens ModifyPasswordActivity from SettingActivity on a click, passing the current user's account
 * under the extra key "account".
 */
package com.bridarex.babygue.ui.activity;

import android.content.Intent;
import android.view.View;

class AccountBindClickListener implements View.OnClickListener {
	final SettingActivity activity;


	AccountBindClickListener(SettingActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ModifyPasswordActivity.class);
		// A null user sends an empty account string instead of failing.
		String account = (activity.user == null) ? "" : activity.user.getAccount();
		intent.putExtra("account", account);
		activity.startActivity(intent);
	}
}
