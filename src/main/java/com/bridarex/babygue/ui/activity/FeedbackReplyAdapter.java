/*
 * List adapter for a feedback conversation. Row 0 is always a welcome message shown as a developer
 * reply, and rows 1 onward map to the conversation's replies shifted by one. getView builds or
 * reuses a row through ReplyViewHolder, then styles it by author: developer replies sit on the
 * left in orange, user replies on the right in green. Each bubble is capped at two thirds of the
 * screen width.
 */
package com.bridarex.babygue.ui.activity;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.babygue.R;
import com.umeng.fb.model.DevReply;
import com.umeng.fb.model.Reply;

import java.lang.reflect.Constructor;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

class FeedbackReplyAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;

    final FeedbackActivity activity;

    public FeedbackReplyAdapter(FeedbackActivity activity, Context context) {
        this.activity = activity;
        this.context = context;

        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Builds a DevReply through its declared five-string constructor, made accessible by
     * reflection; the four fields after the content are fixed placeholders. Any failure is logged
     * and the method returns null.
     */
    private DevReply createInitDevReply(String content) {
        DevReply reply = null;

        try {
            Constructor<DevReply> replyCtor = DevReply.class.getDeclaredConstructor(String.class,
                    String.class, String.class, String.class, String.class);
            replyCtor.setAccessible(true);
            reply = replyCtor.newInstance(content, "appkey", "userid", "feedback_id", "user_name");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(FeedbackActivity.TAG, "createInitDevReply failed: " + e.getMessage());
        }

        return reply;
    }

    @Override
    public int getCount() {
        // The extra row is the welcome message: 3 replies give 4 rows, and a null list still gives
        // 1.
        List<Reply> replies = activity.conversation.getReplyList();
        if (replies == null) {
            return 1; // includes reply of developer
        } else {
            return replies.size() + 1;
        }
    }

    @Override
    public Object getItem(int position) {
        // Position 0 is not stored anywhere, so each call builds a new welcome reply object.
        if (position == 0) {
            return createInitDevReply(context.getResources().getString(
                    R.string.feedback_reply_welcome));
        }
        // Shifted by one for the welcome row, so position 2 returns the reply at index 1.
        return activity.conversation.getReplyList().get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReplyViewHolder holder = null;
        View view = convertView;

        // A new row is inflated and its views are cached in a holder tag; recycled rows reuse the
        // cached views.
        if (convertView == null) {
            view = inflater.inflate(R.layout.listitem_feedback_reply, null);

            holder = new ReplyViewHolder(this);
            holder.dateView = (TextView) view.findViewById(R.id.feedback_reply_datetime);
            holder.contentView = (TextView) view.findViewById(R.id.feedback_reply_content);
            view.setTag(holder);
        } else {
            holder = (ReplyViewHolder) convertView.getTag();
        }

        DevReply sysReply = null;
        Reply reply = null;
        if (position == 0) {
            String welcome = context.getResources().getString(R.string.feedback_reply_welcome);
            sysReply = createInitDevReply(welcome);
            reply = sysReply;
        } else {
            reply = (Reply) activity.conversation.getReplyList().get(position - 1);
        }

        // When the welcome reply could not be built, the row is returned without its text being
        // updated.
        if (reply == null) {
            Log.d(FeedbackActivity.TAG, "reply null");
        } else {
            // Fresh layout params on every call, so a recycled row does not keep the opposite
            // alignment rule from its earlier use.
            RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (reply instanceof DevReply) {
                contentParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                holder.contentView.setLayoutParams(contentParams);

                holder.contentView.setBackgroundResource(R.drawable.bg_feedback_reply_dev);
                holder.contentView.setTextColor(context.getResources().getColor(R.color.orange));
            } else {
                contentParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                holder.contentView.setLayoutParams(contentParams);

                holder.contentView.setBackgroundResource(R.drawable.bg_feedback_reply_user);
                holder.contentView.setTextColor(context.getResources()
                        .getColor(R.color.green_stronger));
            }

            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // On a screen 1080 pixels wide, the bubble is at most 2*1080/3 = 720 pixels wide.
            holder.contentView.setMaxWidth(2 * metrics.widthPixels / 3);

            // Timestamps appear as year-month-day hour:minute:second.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            holder.dateView.setText(sdf.format(reply.getDatetime()));
            holder.contentView.setText(reply.getContent());
        }

        return view;
    }

}
