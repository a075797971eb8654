/*
 * Screen for a feedback conversation. It lists replies through ReplyAdapter, lets the user send a
 * new reply or open the contact screen, and syncs again after each send. The conversation comes
 * from FeedbackAgent. Each sync gets a SyncListenerImpl, which reloads the adapter once the user's
 * reply is sent.
 */
package com.ralralia.clean.feedback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

import com.ralralia.clean.R;
import com.ralralia.clean.lite.func.activity.BaseActivity;
import com.ralralia.clean.lite.util.UiHelper;
import com.umeng.fb.ContactActivity;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = FeedbackActivity.class.getName();
    private FeedbackAgent agent;
    Conversation conversation;
    ReplyAdapter apt;
    EditText inputEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        try {
            // The conversation must exist before ReplyAdapter is built, because its constructor
            // reads activity.conversation; any failure in this setup closes the screen.
            agent = new FeedbackAgent(this);
            conversation = agent.getDefaultConversation();
            listView = (ListView) findViewById(R.id.list_view_02e1);
            apt = new ReplyAdapter(this, this);
            listView.setAdapter(apt);
            refreshConversation();
            findViewById(R.id.feedback_contact).setOnClickListener(this);
            findViewById(R.id.feedback_back).setOnClickListener(this);
            findViewById(R.id.feedback_title_back).setOnClickListener(this);
            inputEdit = (EditText) findViewById(R.id.input_edit);
            findViewById(R.id.feedback_send).setOnClickListener(this);
            findViewById(R.id.feedback_top_bar).setBackgroundColor(UiHelper.getCurrentThemeColor());
        } catch (Exception e) {
            e.printStackTrace();
            this.finish();
        }
        // Runs even when setup failed and finish was called.
        this.setTopBarId(R.id.feedback_top_bar_inner);
    }

    /**
     * A new listener is created for every sync; the adapter is refreshed only from its
     * onSendUserReply callback.
     */
    void refreshConversation() {
        SyncListenerImpl list = new SyncListenerImpl(this);
        conversation.sync(list);

    }

    private ListView listView;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.feedback_back:
        case R.id.feedback_title_back:
            finish();
            break;
        case R.id.feedback_contact:
            Intent in = new Intent();
            in.setClass(this, ContactActivity.class);
            startActivity(in);
            break;
        case R.id.feedback_send:
            // Blank or whitespace-only input is ignored and leaves the field as it is.
            String str = inputEdit.getEditableText().toString().trim();
            if (!str.isEmpty()) {
                // The field is cleared before the reply is queued, so a second tap finds it empty
                // and sends nothing.
                inputEdit.getEditableText().clear();
                conversation.addUserReply(str);
                refreshConversation();
                // hide input method
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
                }
            }
            break;
        }
    }
}
