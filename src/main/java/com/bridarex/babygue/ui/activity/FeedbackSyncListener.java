/*
 * Feedback conversation sync listener that refreshes the feedback list adapter after the user's
 * replies are sent; developer replies received during a sync trigger nothing here.
 */
package com.bridarex.babygue.ui.activity;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.DevReply;
import com.umeng.fb.model.Reply;

import java.util.List;

class FeedbackSyncListener implements Conversation.SyncListener {

    final FeedbackActivity activity;

    FeedbackSyncListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSendUserReply(List<Reply> replyList) {
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onReceiveDevReply(List<DevReply> replyList) {
    }
}
