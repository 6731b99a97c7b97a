/*
 * Keeps link navigation inside the WebView: every requested URL is loaded into the same view, and
 * returning true stops the default handling.
 */
package com.bridarex.babygue.ui.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class MessageWebViewClient extends WebViewClient {
	
	final NewMessageActivity activity;
	
	MessageWebViewClient(NewMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
