package com.ralralia.clean.ui;

import static com.ralralia.clean.testing.TestHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.ralralia.clean.R;
import com.ralralia.clean.biz.SMSInformation;
import com.ralralia.clean.mgr.SmsMessageManager;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * The SMS conversations screen, started by intent with the lists the privacy scan gives it.
 */
@RunWith(RobolectricTestRunner.class)
public class SMSActivityTest {

	private ActivityController<SMSActivity> controller;
	private SMSActivity screen;

	@Before
	public void setUp() {
		PrivacyHost.providers();
	}

	/** The extras PrivateActivity puts on the intent, from the store as it is now. */
	private void open() throws Exception {
		SmsMessageManager sms = new SmsMessageManager(RuntimeEnvironment.getApplication());
		sms.load();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SMSActivity.class)
				.putParcelableArrayListExtra("smsCategoryList", sms.getCategoryList())
				.putParcelableArrayListExtra("smsInfoList", sms.getMessageList())
				.putExtra("conversations", sms.getCategoryList().size())
				.putExtra("messages", sms.getCount());
		controller = Robolectric.buildActivity(SMSActivity.class, intent).setup();
		screen = controller.get();
		await(() -> screen.adapter != null);
	}

	private String text(int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void deletesTheTickedConversationAndHandsItBack() throws Exception {
		PrivacyHost.sms("1", "5551", 1000, "hello", 1);
		PrivacyHost.sms("1", "5551", 2000, "again", 2);
		PrivacyHost.sms("2", "5552", 3000, "other", 1);
		open();
		assertEquals(2, screen.adapter.getCount());
		assertEquals(String.format(screen.getString(R.string.pp_delete_summary), 2, 3), text(R.id.ad_count));

		ListView list = (ListView) screen.findViewById(R.id.ad_listView);
		// the newest conversation comes first: thread 2
		list.getAdapter().getView(0, null, list).findViewById(R.id.sms_check).performClick();
		screen.findViewById(R.id.ad_delete).performClick();
		await(() -> screen.adapter.getCount() == 1);
		assertEquals(String.format(screen.getString(R.string.pp_delete_summary), 1, 2), text(R.id.ad_count));
		assertEquals(2, PrivacyHost.count(PrivacyHost.SMS));

		screen.findViewById(R.id.header_back).performClick();
		ShadowActivity shadow = shadowOf(screen);
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		ArrayList<SMSInformation> deleted = shadow.getResultIntent().getParcelableArrayListExtra("deleteSMSInfoList");
		assertEquals(1, deleted.size());
		assertEquals("2", deleted.get(0).getFolder());
	}

	@Test
	public void conversationOpensItsMessagesAndTheirDeletionLowersTheCount() throws Exception {
		PrivacyHost.sms("1", "5551", 1000, "hello", 1);
		PrivacyHost.sms("1", "5551", 2000, "again", 2);
		open();
		((ListView) screen.findViewById(R.id.ad_listView)).performItemClick(null, 0, 0);
		ShadowActivity.IntentForResult opened = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(SMSCategoryActivity.class.getName(), opened.intent.getComponent().getClassName());
		assertEquals(1, opened.requestCode);
		ArrayList<SMSInformation> messages = opened.intent.getParcelableArrayListExtra("smsInformations");
		assertEquals(2, messages.size());
		assertEquals("5551", opened.intent.getStringExtra("PhoneNumber"));

		// one of the two messages was deleted there
		ArrayList<SMSInformation> gone = new ArrayList<>();
		gone.add(messages.get(0));
		controller.pause();
		shadowOf(screen).receiveResult(opened.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("deleteSMSInfos", gone));
		controller.resume();
		assertEquals(1, ((SMSInformation) screen.adapter.getItem(0)).getType());
		assertEquals(String.format(screen.getString(R.string.pp_delete_summary), 1, 1), text(R.id.ad_count));

		// then the other: the conversation leaves the list
		gone.set(0, messages.get(1));
		controller.pause();
		shadowOf(screen).receiveResult(opened.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("deleteSMSInfos", gone));
		controller.resume();
		assertEquals(0, screen.adapter.getCount());
		assertEquals(String.format(screen.getString(R.string.pp_delete_summary), 0, 0), text(R.id.ad_count));
		assertEquals(screen.getString(R.string.app_back), text(R.id.ad_delete));
	}

	@Test
	public void withNothingToDeleteTheButtonGoesBack() throws Exception {
		open();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(screen.getString(R.string.app_back), text(R.id.ad_delete));
		screen.findViewById(R.id.ad_delete).performClick();
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
	}
}
