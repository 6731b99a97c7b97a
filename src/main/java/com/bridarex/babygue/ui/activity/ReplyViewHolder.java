/*
 * Caches a feedback row's date and content views so that recycled rows skip findViewById.
 */
package com.bridarex.babygue.ui.activity;

import android.widget.TextView;

class ReplyViewHolder {

    TextView dateView;
    TextView contentView;

    final FeedbackReplyAdapter adapter;

    ReplyViewHolder(FeedbackReplyAdapter adapter) {
        this.adapter = adapter;
    }

}
