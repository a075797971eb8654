/*
 * Callback passed to each conversation sync; once the user's replies are sent it reloads the
 * activity's ReplyAdapter, while received developer replies trigger nothing here.
 */
package com.ralralia.clean.feedback;

import com.umeng.fb.model.Conversation.SyncListener;
import com.umeng.fb.model.DevReply;
import com.umeng.fb.model.Reply;

import java.util.List;

class SyncListenerImpl implements SyncListener {
    final FeedbackActivity activity;

    SyncListenerImpl(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSendUserReply(List<Reply> replyList) {
        activity.apt.notifyDataSetChanged();
    }

    @Override
    public void onReceiveDevReply(List<DevReply> replyList) {

    }
}
