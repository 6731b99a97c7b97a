/*
 * Shows the user agreement, bundled as an HTML asset, in a WebView under the shared action bar
 * setup; the Up button closes the screen, and pause and resume are reported to analytics.
 */
package com.bridarex.babygue.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.MenuItem;
import android.webkit.WebView;

import com.bridarex.babygue.R;
import com.bridarex.babygue.util.ActionBarHelper;
import com.umeng.analytics.MobclickAgent;

public class StatementActivity extends FragmentActivity {

	private static final String TAG = StatementActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.d(TAG, "onCreate");

		super.onCreate(savedInstanceState);

		// setup view
		super.setContentView(R.layout.activity_template_statement);

		ActionBarHelper.setupActionBar(this.getActionBar());

		// load user agreement content
		WebView webView = (WebView) this.findViewById(R.id.webview_statement);
		webView.loadUrl("file:///android_asset/user_agreement.htm");

	}

	@Override
	protected void onDestroy() {
		Log.d(TAG, "onDestroy");
		super.onDestroy();
	}

	/**
	 * Only the Up/Home item is handled here; every other item goes to the superclass and its
	 * result is returned.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean consumed = true;

		switch (item.getItemId()) {
		// Respond to the action bar's Up/Home button
		case android.R.id.home:
			this.finish();
			break;
		default:
			consumed = super.onOptionsItemSelected(item);
			break;
		}
		return consumed;
	}

	@Override
	protected void onPause() {
		Log.d(TAG, "onPause");
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		Log.d(TAG, "onResume");

		super.onResume();
		MobclickAgent.onResume(this);
	}

}
