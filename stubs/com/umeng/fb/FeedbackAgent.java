// Stand-in for Umeng feedback (com.umeng.fb.FeedbackAgent), written for this project.
// The conversation is kept on the device only (a file in the app's files dir); nothing is sent.
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.Conversation;

public class FeedbackAgent {
	private final Context context;

	public FeedbackAgent(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public Conversation getDefaultConversation() {
		return Conversation.load(context);
	}

	public void sync() {
		getDefaultConversation().sync(null);
	}
}
