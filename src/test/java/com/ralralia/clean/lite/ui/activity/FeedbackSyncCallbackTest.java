package com.ralralia.clean.lite.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.util.Prefs;
import com.ralralia.clean.statistics.net.HttpUtils;
import com.ralralia.clean.testing.TestHost;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FeedbackSyncCallbackTest {

	/** Closes the home screens a test started (never through the exiting double Back). */
	@After
	public void closeHomes() {
		TestHost.closeHomes();
	}

	@After
	public void resetServer() {
		HttpUtils.serverBase = null;
	}

	private static MainActivity startHome() {
		HttpUtils.serverBase = "http://127.0.0.1:9";
		MainActivity main = TestHost.startHome();
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	@Test
	public void aDeveloperReplyArrivingAtStartShowsTheBadgeUntilFeedbackIsOpened() throws Exception {
		// the reply as the feedback service leaves it in the stored conversation
		Context app = RuntimeEnvironment.getApplication();
		new FeedbackAgent(app).getDefaultConversation();
		SharedPreferences store = app.getSharedPreferences(Conversation.PREFS_NAME, Context.MODE_PRIVATE);
		String id = store.getString("default_conversation", null);
		store.edit().putString("conversation_" + id, "[{\"feedback_id\":\"" + id + "\",\"reply_id\":\"RP1\","
				+ "\"content\":\"Fixed in the next version\",\"datetime\":\"2024-05-14 17:58:02\","
				+ "\"type\":\"dev_reply\",\"status\":\"not_sent\",\"user_name\":\"dev\"}]").commit();

		MainActivity main = startHome();
		assertTrue(Prefs.hasFeedbackReply());
		assertEquals(View.VISIBLE, main.findViewById(R.id.vwWarning).getVisibility());

		main.findViewById(R.id.ib_menu).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.tvFeedback).performClick();
		assertFalse(Prefs.hasFeedbackReply());
	}

	@Test
	public void withoutADeveloperReplyTheBadgeStaysOff() {
		MainActivity main = startHome();
		assertFalse(Prefs.hasFeedbackReply());
		assertEquals(View.INVISIBLE, main.findViewById(R.id.vwWarning).getVisibility());
	}
}
