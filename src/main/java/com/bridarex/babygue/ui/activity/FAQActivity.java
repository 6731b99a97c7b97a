/*
 * Shows a bundled HTML help page in a WebView, chosen from the actionType intent extra, and lets
 * back and home step through the WebView's history before closing.
 */
package com.bridarex.babygue.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.webkit.WebView;

import com.bridarex.babygue.R;
import com.bridarex.babygue.util.ActionBarUtil;
import com.umeng.analytics.MobclickAgent;

public class FAQActivity extends FragmentActivity {
	private static final String TAG = FAQActivity.class.getSimpleName();

	private WebView webView;

	/**
	 * Types 2, 3 and 4 map to their own pages; type 1, which is the default when the extra is
	 * missing, and any other value load faq_index.htm.
	 */
	private String pageForType(int actionType) {
		String page = "faq_index.htm";
		switch (actionType) {
		case 2:
			page = "faq_kidsphotog.htm";
			break;
		case 3:
			page = "faq_photoprint.htm";
			break;
		case 4:
			page = "faq_common.htm";
			break;
		}
		return page;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.d(TAG, "onCreate");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_faq);

		ActionBarUtil.setupHomeButton(getActionBar());

		Intent intent = getIntent();
		int actionType = intent.getIntExtra("actionType", 1);

		String page = pageForType(actionType);

		webView = (WebView) findViewById(R.id.webview);
		// Pages are read from the app's assets folder under faq/.
		webView.loadUrl("file:///android_asset/faq/" + page);
	}

	@Override
	protected void onDestroy() {
		Log.d(TAG, "onDestroy");
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed: it goes back one page when the WebView has history and
		// otherwise finishes the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
			}
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		switch (item.getItemId()) {
		case android.R.id.home:
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
			}
			handled = true;
			break;
		}
		if (handled == false) {
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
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
