package com.ralralia.clean.ui;

import static com.ralralia.clean.testing.TestHost.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The messages of one conversation, started by intent the way the conversations screen opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class SMSCategoryActivityTest {

	private ActivityController<SMSCategoryActivity> controller;
	private SMSCategoryActivity screen;

	@Before
	public void setUp() throws Exception {
		PrivacyHost.providers();
		PrivacyHost.sms("1", "5551", 1000, "hello", 1);
		PrivacyHost.sms("1", "5551", 2000, "again", 2);
		PrivacyHost.sms("2", "5552", 3000, "other", 1);
		SmsMessageManager sms = new SmsMessageManager(RuntimeEnvironment.getApplication());
		sms.load();
		ArrayList<SMSInformation> thread = new ArrayList<>();
		for (Object o : sms.getMessageList()) {
			if ("1".equals(((SMSInformation) o).getFolder())) {
				thread.add((SMSInformation) o);
			}
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SMSCategoryActivity.class)
				.putParcelableArrayListExtra("smsInformations", thread)
				.putExtra("DisplayName", "")
				.putExtra("PhoneNumber", "5551");
		controller = Robolectric.buildActivity(SMSCategoryActivity.class, intent).setup();
		screen = controller.get();
		await(() -> screen.adapter != null);
	}

	@Test
	public void deletesTheTickedMessageAndHandsItBack() throws Exception {
		assertEquals("5551", ((TextView) screen.findViewById(R.id.header_title)).getText().toString());
		assertEquals(String.format(screen.getString(R.string.pp_summary), 2), ((TextView) screen.findViewById(R.id.ad_count)).getText().toString());

		ListView list = (ListView) screen.findViewById(R.id.ad_listView);
		list.getAdapter().getView(1, null, list).findViewById(R.id.sms_check).performClick();
		screen.findViewById(R.id.ad_delete).performClick();
		await(() -> screen.adapter.getCount() == 1);
		assertEquals("again", ((SMSInformation) screen.adapter.getItem(0)).getBody());
		assertEquals(2, PrivacyHost.count(PrivacyHost.SMS));

		screen.findViewById(R.id.header_back).performClick();
		ShadowActivity shadow = shadowOf(screen);
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		ArrayList<SMSInformation> deleted = shadow.getResultIntent().getParcelableArrayListExtra("deleteSMSInfos");
		assertEquals("hello", deleted.get(0).getBody());
	}

	@Test
	public void messageOpensItsDetailsAndDeleteThereAsksFirst() throws Exception {
		((ListView) screen.findViewById(R.id.ad_listView)).performItemClick(null, 0, 0);
		ShadowActivity.IntentForResult opened = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(SMSDetailsActivity.class.getName(), opened.intent.getComponent().getClassName());
		SMSInformation shown = opened.intent.getParcelableExtra("smsInfo");
		assertEquals("again", shown.getBody());

		controller.pause();
		shadowOf(screen).receiveResult(opened.intent, Activity.RESULT_OK, new Intent().putExtra("smsInfo", shown));
		controller.resume();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(3, PrivacyHost.count(PrivacyHost.SMS));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> screen.adapter.getCount() == 1);
		assertEquals(2, PrivacyHost.count(PrivacyHost.SMS));
		assertEquals(String.format(screen.getString(R.string.pp_summary), 1), ((TextView) screen.findViewById(R.id.ad_count)).getText().toString());
	}
}
