package com.bridarex.babygue.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.TextView;

import com.bridarex.babygue.R;
import com.bridarex.babygue.receiver.msgbean.NewsMessage;

/**
 * Shows a news push message (PushMessageReceiver, type 3): its text, and its page, if it has a
 * url, in a WebView that keeps following links inside (MessageWebViewClient).
 */
public class NewMessageActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_message);

		NewsMessage.NewsContent news = getIntent().getParcelableExtra("newsContent");
		WebView webView = (WebView) findViewById(R.id.webView);
		webView.setWebViewClient(new MessageWebViewClient(this));
		if (news != null) {
			((TextView) findViewById(R.id.news_detail)).setText(news.news_detail);
			if (news.news_url != null && news.news_url.length() > 0) {
				webView.loadUrl(news.news_url);
			}
		}
	}
}
