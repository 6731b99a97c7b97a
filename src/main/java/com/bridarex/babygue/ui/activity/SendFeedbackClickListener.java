/*
 * Send button handler for the feedback screen. Trimmed input that is not empty is added to the
 * conversation as a user reply, the list is refreshed and scrolled to the end, and the keyboard is
 * hidden.
 */
package com.bridarex.babygue.ui.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SendFeedbackClickListener implements View.OnClickListener {

    final FeedbackActivity activity;

    SendFeedbackClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @TargetApi(3)
    @Override
    public void onClick(View v) {
        String content = activity.inputEdit.getEditableText().toString().trim();
        // Blank or whitespace-only input is ignored, leaving the field and the conversation as
        // they were.
        if (!TextUtils.isEmpty(content)) {
            activity.inputEdit.getEditableText().clear();
            activity.conversation.addUserReply(content);
            activity.adapter.notifyDataSetChanged();
            activity.scrollToBottom();
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager != null) {
                manager.hideSoftInputFromWindow(activity.inputEdit.getWindowToken(), 0);
            }
        }
    }
}
