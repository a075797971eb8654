package com.ralralia.clean.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.ui.activity.MainActivity;
import com.ralralia.clean.statistics.net.HttpUtils;
import com.ralralia.clean.testing.TestHost;
import com.umeng.fb.ContactActivity;
import com.umeng.fb.model.Reply;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

	/** Closes the home screens a test started (never through the exiting double Back). */
	@After
	public void closeHomes() {
		TestHost.closeHomes();
	}

	@After
	public void resetServer() {
		HttpUtils.serverBase = null;
	}

	private static FeedbackActivity openFromTheMenu() {
		HttpUtils.serverBase = "http://127.0.0.1:9";
		MainActivity main = TestHost.startHome();
		main.findViewById(R.id.ib_menu).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.tvFeedback).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(FeedbackActivity.class.getName(), open.getComponent().getClassName());
		FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, open).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return feedback;
	}

	private static String contentAt(ListAdapter adapter, int position) {
		return ((Reply) adapter.getItem(position)).getContent();
	}

	@Test
	public void theWelcomeComesFirstAndATypedReplyIsListedAfterItsSync() {
		FeedbackActivity activity = openFromTheMenu();
		ListAdapter list = ((ListView) activity.findViewById(R.id.list_view_02e1)).getAdapter();
		assertEquals(1, list.getCount());
		assertTrue(list.getItem(0) instanceof WelcomeReply);
		assertEquals(activity.getString(R.string.feedback_welcome), contentAt(list, 0));

		EditText input = (EditText) activity.findViewById(R.id.input_edit);
		input.setText("The scan stops at 40%");
		activity.findViewById(R.id.feedback_send).performClick();
		assertEquals("", input.getText().toString());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, list.getCount());
		assertEquals("The scan stops at 40%", contentAt(list, 1));

		// blank input sends nothing
		input.setText("   ");
		activity.findViewById(R.id.feedback_send).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, list.getCount());
		// a new visit shows the stored conversation
		FeedbackActivity again = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		assertEquals("The scan stops at 40%", contentAt(((ListView) again.findViewById(R.id.list_view_02e1)).getAdapter(), 1));
	}

	@Test
	public void contactOpensTheContactScreenAndBothCloseButtonsFinish() {
		FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		activity.findViewById(R.id.feedback_contact).performClick();
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(ContactActivity.class.getName(), open.getComponent().getClassName());
		assertTrue(Robolectric.buildActivity(ContactActivity.class, open).setup().get().getWindow().getDecorView().isShown());

		activity.findViewById(R.id.feedback_back).performClick();
		assertTrue(activity.isFinishing());
		FeedbackActivity other = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		other.findViewById(R.id.feedback_title_back).performClick();
		assertTrue(other.isFinishing());
	}
}
