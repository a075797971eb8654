package com.ralralia.clean.ui;

import static com.ralralia.clean.testing.TestHost.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.CallLog;
import android.widget.ListView;
import android.widget.TextView;

import com.ralralia.clean.R;
import com.ralralia.clean.biz.PrivateCategory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * The privacy scan, started by intent: the SMS and call-log categories, the screens they open, and
 * the deletion of what those screens hand back.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivateActivityTest {

	private ActivityController<PrivateActivity> controller;
	private PrivateActivity screen;

	@Before
	public void setUp() throws Exception {
		PrivacyHost.providers();
		PrivacyHost.sms("1", "5551", 1000, "hello", 1);
		PrivacyHost.sms("1", "5551", 2000, "again", 2);
		PrivacyHost.sms("2", "5552", 3000, "other", 1);
		PrivacyHost.call("5553", "Ann", 1000);
		PrivacyHost.call("5553", "Ann", 2000);
		PrivacyHost.call("5554", null, 3000);
		controller = Robolectric.buildActivity(PrivateActivity.class).setup();
		screen = controller.get();
		await(() -> screen.scanDone);
	}

	private String summary(int index) {
		return ((PrivateCategory) screen.privateAdapter.getItem(index)).getSummary();
	}

	/** Runs the opened screen with the intent it was given and hands its result back. */
	private <T extends android.app.Activity> void runForResult(Class<T> type, java.util.function.Consumer<T> job) throws Exception {
		ShadowActivity.IntentForResult opened = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(type.getName(), opened.intent.getComponent().getClassName());
		T next = Robolectric.buildActivity(type, opened.intent).setup().get();
		job.accept(next);
		ShadowActivity child = shadowOf(next);
		controller.pause();
		shadowOf(screen).receiveResult(opened.intent, child.getResultCode(), child.getResultIntent());
		controller.resume();
	}

	@Test
	public void scanShowsSmsAndCallLogCategories() {
		assertEquals(2, screen.privateAdapter.getCount());
		assertEquals(String.format(screen.getString(R.string.private_sms_summary), 3), summary(0));
		assertEquals(String.format(screen.getString(R.string.private_call_summary), 3), summary(1));
		assertEquals(String.format(screen.getString(R.string.private_summary), 2),
				((TextView) screen.findViewById(R.id.scan_status)).getText().toString());
		assertEquals(screen.getString(R.string.scan_finished), ((TextView) screen.findViewById(R.id.scan_button)).getText().toString());
	}

	@Test
	public void smsDeletedInTheSmsScreenLeaveTheCount() throws Exception {
		((ListView) screen.findViewById(R.id.private_list)).performItemClick(null, 0, 0);
		runForResult(SMSActivity.class, sms -> {
			try {
				await(() -> sms.adapter != null);
				((android.widget.CheckBox) sms.findViewById(R.id.ad_selectall)).setChecked(true);
				shadowOf(android.os.Looper.getMainLooper()).idle();
				sms.findViewById(R.id.ad_delete).performClick();
				await(() -> sms.categoryList.isEmpty());
				sms.findViewById(R.id.header_back).performClick();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		assertEquals(0, PrivacyHost.count(PrivacyHost.SMS));
		assertEquals(String.format(screen.getString(R.string.private_sms_summary), 0), summary(0));
	}

	@Test
	public void callsDeletedInTheCallLogScreenLeaveTheCount() throws Exception {
		((ListView) screen.findViewById(R.id.private_list)).performItemClick(null, 1, 1);
		runForResult(CallLogActivity.class, calls -> {
			try {
				await(() -> calls.callLogAdapter != null);
				((com.ralralia.clean.biz.CallLogInformation) calls.categoryList.get(1)).setSelected(true);
				calls.findViewById(R.id.btn_del).performClick();
				await(() -> calls.categoryList.size() == 1);
				calls.findViewById(R.id.btn_done).performClick();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		assertEquals(1, PrivacyHost.count(CallLog.Calls.CONTENT_URI));
		assertEquals(String.format(screen.getString(R.string.private_call_summary), 1), summary(1));
	}
}
