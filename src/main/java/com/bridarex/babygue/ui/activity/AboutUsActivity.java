/*
 * Displays the about screen with the app's version name, read from the application object and
 * shown after a "V " prefix. The action bar home button closes the screen, and pause and resume
 * are forwarded to the MobclickAgent analytics agent.
 */
package com.bridarex.babygue.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import com.bridarex.babygue.MainApplication;
import com.bridarex.babygue.R;
import com.bridarex.babygue.util.ActionBarUtil;
import com.umeng.analytics.MobclickAgent;

public class AboutUsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		ActionBarUtil.setupHomeButton(getActionBar());
		TextView versionView = (TextView) findViewById(R.id.version_info);
		// Relies on the application context being a MainApplication; the cast throws
		// ClassCastException otherwise.
		String name = ((MainApplication) getApplicationContext()).getVersionName();
		versionView.setText("V " + name);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		// Home finishes the screen and consumes the event; any other item goes to the superclass.
		switch (item.getItemId()) {
		case android.R.id.home:
			this.finish();
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}

		return result;
	}
}
