package com.ralralia.clean.lite.ui.activity;

import com.ralralia.clean.lite.util.Prefs;
import com.umeng.fb.model.Conversation.SyncListener;
import com.umeng.fb.model.DevReply;
import com.umeng.fb.model.Reply;

import java.util.List;

/**
 * Result of the feedback sync started by MainActivity.onCreate. A developer reply sets the reply
 * flag, which shows the badge until the feedback screen is opened.
 */
class FeedbackSyncCallback implements SyncListener {

	final MainActivity activity;

	FeedbackSyncCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSendUserReply(List<Reply> replyList) {
	}

	/**
	 * An empty or null list leaves the flag as it was.
	 */
	@Override
	public void onReceiveDevReply(List<DevReply> replyList) {
		if (replyList == null || replyList.isEmpty()) {
			return;
		}
		Prefs.setFeedbackReply(true);
		activity.updateBadgeVisibility();
	}
}
