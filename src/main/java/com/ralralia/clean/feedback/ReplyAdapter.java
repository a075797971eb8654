/*
 * Feeds the feedback ListView from the activity's conversation, with a welcome developer reply
 * placed first. Each row shows either the user bubble or the developer bubble. Where enough time
 * has passed since the previous row, the row also shows a time header. notifyDataSetChanged
 * reloads from the conversation before notifying, so SyncListenerImpl's call picks up new replies.
 */
package com.ralralia.clean.feedback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralralia.clean.R;
import com.umeng.fb.model.DevReply;
import com.umeng.fb.model.Reply;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

import org.json.JSONException;

class ReplyAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    final FeedbackActivity activity;
    List<Reply> replies;

    public ReplyAdapter(FeedbackActivity fb, Context mcontext) {
        activity = fb;
        context = mcontext;
        inflater = LayoutInflater.from(context);
        // Month and day without leading zeros, hours on a 24-hour clock.
        dateFormat = new SimpleDateFormat("yyyy-M-d HH:mm:ss");
        loadReplies();
    }

    /**
     * Takes the conversation's reply list and inserts the welcome reply at index 0; if building it
     * throws, the list is used without it.
     */
    private void loadReplies() {
        replies = activity.conversation.getReplyList();
        try {
            WelcomeReply welcome = WelcomeReply.create(activity);
            replies.add(0, welcome);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    DateFormat dateFormat;

    /**
     * The first row always gets a header; a later row gets one only when it is more than 10 hours
     * (36,000,000 ms) after the previous row, so a gap of exactly 36,000,000 ms shows none.
     */
    private boolean needsTimeHeader(int position) {
        if (position == 0) {
            return true;
        }
        long timeMs = replies.get(position).getDatetime().getTime();
        long timeMs1 = replies.get(position - 1).getDatetime().getTime();
        return (timeMs - timeMs1) > 10 * 60 * 60 * 1000;
    }

    @Override
    public int getCount() {
        return replies.size();
    }

    @Override
    public Object getItem(int position) {
        return replies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        ReplyViewHolder holder;
        // Rows are recycled: a new row caches its child views in a ReplyViewHolder tag, and a
        // reused row takes them back from that tag.
        if (v == null) {
            v = inflater.inflate(R.layout.item_reply, null);
            holder = new ReplyViewHolder(this);
            holder.timeText = (TextView) v.findViewById(R.id.time_text);
            holder.userText = (TextView) v.findViewById(R.id.user_text);
            holder.devText = (TextView) v.findViewById(R.id.dev_text);
            holder.userContainer = v.findViewById(R.id.user_container);
            holder.devContainer = v.findViewById(R.id.dev_container);
            v.setTag(holder);
        } else {
            holder = (ReplyViewHolder) v.getTag();
        }
        Reply reply = replies.get(position);
        if (reply instanceof DevReply) {
            // Both containers are set every time, because a recycled row may still show the other
            // kind of reply.
            holder.userContainer.setVisibility(View.GONE);
            holder.devContainer.setVisibility(View.VISIBLE);
            holder.devText.setText(reply.getContent());
        } else {
            holder.userContainer.setVisibility(View.VISIBLE);
            holder.devContainer.setVisibility(View.GONE);
            holder.userText.setText(reply.getContent());
        }

        if (needsTimeHeader(position)) {
            String str = dateFormat.format(reply.getDatetime());
            holder.timeText.setText(str);
            holder.timeText.setVisibility(View.VISIBLE);
        } else {
            // Hidden explicitly for the same recycling reason.
            holder.timeText.setVisibility(View.GONE);
        }
        return v;
    }

    @Override
    public void notifyDataSetChanged() {
        // Reloading before super means the views rebuilt by the notification read the new list.
        loadReplies();
        super.notifyDataSetChanged();
    }

}
