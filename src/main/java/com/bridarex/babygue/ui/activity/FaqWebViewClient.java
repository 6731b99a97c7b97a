/*
 * Web view client for the FAQ screen that, for every resource the page loads, also asks the view
 * to load that resource's URL.
 */
package com.bridarex.babygue.ui.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class FaqWebViewClient extends WebViewClient {

    final FAQActivity activity;

    FaqWebViewClient(FAQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
        view.loadUrl(url);
    }
}
