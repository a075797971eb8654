// Stand-in for com.umeng.fb.FeedbackAgent of the Umeng Feedback SDK 4.3.1, which no registry serves.
// It hands out the app's one default conversation, kept on the device (see model.Conversation).
package com.umeng.fb;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.fb.model.Conversation;

public class FeedbackAgent {
    private static final String KEY_DEFAULT_CONVERSATION = "default_conversation";

    private final Context context;

    public FeedbackAgent(Context context) {
        this.context = context;
    }

    /**
     * The id is made on the first call and stored, so every later call gives the same
     * conversation.
     */
    public Conversation getDefaultConversation() {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(
                Conversation.PREFS_NAME, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_DEFAULT_CONVERSATION, null);
        if (id == null) {
            id = "FB" + System.currentTimeMillis();
            prefs.edit().putString(KEY_DEFAULT_CONVERSATION, id).apply();
        }
        return new Conversation(context, id);
    }

    /**
     * The SDK opened its own conversation screen here; the stand-in has none, so apps override
     * this to open theirs (as FeedbackAgentEx does).
     */
    public void startFeedbackActivity() {
    }
}
