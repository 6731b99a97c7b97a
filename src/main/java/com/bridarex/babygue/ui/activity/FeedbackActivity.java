/*
 * Shows and sends feedback through the Umeng feedback SDK. onCreate gets the default conversation,
 * binds it to the list through FeedbackReplyAdapter and starts a sync, and
 * FeedbackSendClickListener handles the send button. The conversation, adapter and input field are
 * package-visible, so the listener classes in this package can use them.
 */
package com.bridarex.babygue.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ListView;

import com.bridarex.babygue.R;
import com.bridarex.babygue.util.ActionBarUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;

public class FeedbackActivity extends Activity {
	static final String TAG = FeedbackActivity.class.getName();

	private FeedbackAgent agent;
	Conversation conversation;
	FeedbackReplyAdapter adapter;

	private ListView listView;
	EditText feedbackInput;

	/**
	 * Starts a sync of the conversation with a FeedbackSyncListener bound to this activity;
	 * onCreate calls it once, after the adapter is attached.
	 */
	void syncConversation() {
		FeedbackSyncListener syncListener = new FeedbackSyncListener(this);
		conversation.sync(syncListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		ActionBarUtil.setupHomeButton(getActionBar());

		// Any exception during setup is printed and the activity closes instead of running half
		// set up.
		try {
			agent = new FeedbackAgent(this);
			conversation = agent.getDefaultConversation();
			
			listView = (ListView) findViewById(R.id.listView);
			adapter = new FeedbackReplyAdapter(this, this);
			listView.setAdapter(adapter);
			
			syncConversation();
			
			feedbackInput = (EditText) findViewById(R.id.feedbackInput);
			findViewById(R.id.btn_feedback_send).setOnClickListener(new FeedbackSendClickListener(this));
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		switch (item.getItemId()) {
		// Home simply finishes, with no result set.
		case android.R.id.home:
			finish();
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
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
