/*
 * Sends the typed feedback. Trimmed, non-empty input is cleared from the box, added to the
 * conversation as a user reply and shown by refreshing the list. Then syncConversation is called
 * and the soft keyboard is hidden.
 */
package com.bridarex.babygue.ui.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class FeedbackSendClickListener implements View.OnClickListener {

    final FeedbackActivity activity;

    FeedbackSendClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    @TargetApi(3)
    public void onClick(View v) {
        String content = activity.feedbackInput.getEditableText().toString().trim();
        // Input that is only whitespace trims to empty and is ignored, and the box is left as
        // typed.
        if (!TextUtils.isEmpty(content)) {
            activity.feedbackInput.getEditableText().clear();
            activity.conversation.addUserReply(content);
            activity.adapter.notifyDataSetChanged();

            activity.syncConversation();

            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(activity.feedbackInput.getWindowToken(), 0);
            }
        }
    }

}
