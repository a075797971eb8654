// Stand-in for com.umeng.fb.model.Conversation of the Umeng Feedback SDK 4.3.1, which no registry
// serves. There is no feedback server: the replies are kept on the device (SharedPreferences, as a
// JSON array of Reply.toJson()), and a sync reports the waiting user replies and the developer
// replies put in that store.
package com.umeng.fb.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Conversation {
    /** Preferences file that holds the conversations, each under "conversation_" + its id. */
    public static final String PREFS_NAME = "umeng_feedback";
    private static final String KEY_PREFIX = "conversation_";

    private final SharedPreferences prefs;
    private final String id;

    public Conversation(Context context, String id) {
        this.prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        this.id = id;
    }

    /**
     * A fresh list, read from the device on each call, so callers may change it freely.
     */
    public List<Reply> getReplyList() {
        return load();
    }

    /**
     * The first message of a conversation opens it (NEW_FEEDBACK); later ones are user replies.
     * Both wait as not_sent until the next sync.
     */
    public void addUserReply(String content) {
        List<Reply> replies = load();
        String replyId = "RP" + System.currentTimeMillis() + String.format("%04d", new Random().nextInt(10000));
        String createdAt = new SimpleDateFormat(Reply.DATE_PATTERN).format(new Date());
        if (replies.isEmpty()) {
            replies.add(new UserTitleReply(id, replyId, content, createdAt));
        } else {
            replies.add(new UserReply(id, replyId, content, createdAt));
        }
        save(replies);
    }

    /**
     * Marks the waiting user replies as sent and reports them. There is no server: a developer
     * reply arrives only when it is put in the stored conversation (as the SDK stored a fetched
     * one), waiting as not_sent; the next sync marks it and hands it to onReceiveDevReply. The
     * listener is called on the main thread, after this method has returned.
     */
    public void sync(final SyncListener listener) {
        List<Reply> replies = load();
        final List<Reply> sent = new ArrayList<Reply>();
        final List<DevReply> received = new ArrayList<DevReply>();
        for (Reply reply : replies) {
            if (Reply.STATUS_NOT_SENT.equals(reply.status)) {
                reply.status = Reply.STATUS_SENT;
                if (reply instanceof DevReply) {
                    received.add((DevReply) reply);
                } else {
                    sent.add(reply);
                }
            }
        }
        save(replies);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSendUserReply(sent);
                listener.onReceiveDevReply(received);
            }
        });
    }

    /**
     * The JSON type picks the reply class. A stored entry that does not parse is printed and ends
     * the list there.
     */
    private List<Reply> load() {
        List<Reply> replies = new ArrayList<Reply>();
        try {
            JSONArray array = new JSONArray(prefs.getString(KEY_PREFIX + id, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                String type = json.getString("type");
                if (Reply.TYPE.DEV_REPLY.toString().equals(type)) {
                    replies.add(new DevReply(json));
                } else if (Reply.TYPE.NEW_FEEDBACK.toString().equals(type)) {
                    replies.add(new UserTitleReply(json));
                } else {
                    replies.add(new UserReply(json));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return replies;
    }

    private void save(List<Reply> replies) {
        JSONArray array = new JSONArray();
        for (Reply reply : replies) {
            array.put(reply.toJson());
        }
        prefs.edit().putString(KEY_PREFIX + id, array.toString()).apply();
    }

    public interface SyncListener {
        void onSendUserReply(List<Reply> replyList);

        void onReceiveDevReply(List<DevReply> replyList);
    }
}
