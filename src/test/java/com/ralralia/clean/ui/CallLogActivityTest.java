package com.ralralia.clean.ui;

import static com.ralralia.clean.testing.TestHost.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.CallLog;
import android.widget.ListView;
import android.widget.TextView;

import com.ralralia.clean.R;
import com.ralralia.clean.biz.CallLogInformation;
import com.ralralia.clean.mgr.CallLogManager;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The call-log screen, started by intent with the numbers the privacy scan gives it.
 */
@RunWith(RobolectricTestRunner.class)
public class CallLogActivityTest {

	private ActivityController<CallLogActivity> controller;
	private CallLogActivity screen;
	private ListView list;

	@Before
	public void setUp() throws Exception {
		PrivacyHost.providers();
		PrivacyHost.call("5553", "Ann", 1000);
		PrivacyHost.call("5553", "Ann", 2000);
		PrivacyHost.call("5554", null, 3000);
		CallLogManager calls = new CallLogManager(RuntimeEnvironment.getApplication());
		calls.init();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CallLogActivity.class)
				.putParcelableArrayListExtra("callLogCategoryList", calls.getCategoryList())
				.putExtra("calls", calls.getCount())
				.putExtra("conversations", calls.getCategoryList().size());
		controller = Robolectric.buildActivity(CallLogActivity.class, intent).setup();
		screen = controller.get();
		await(() -> screen.callLogAdapter != null);
		list = (ListView) screen.findViewById(R.id.callLog_list);
	}

	private String summary() {
		return ((TextView) screen.findViewById(R.id.title_text)).getText().toString();
	}

	@Test
	public void deletesTheTickedNumbersCallsAndHandsThemBack() throws Exception {
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(String.format(screen.getString(R.string.call_log_rubbish_summary), 2, 3), summary());

		// newest first: 5554, then 5553 with two calls
		list.getAdapter().getView(1, null, list).findViewById(R.id.calllog_check).performClick();
		screen.findViewById(R.id.btn_del).performClick();
		await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(screen.getString(R.string.quickpay_txt_toast), ShadowToast.getTextOfLatestToast());
		assertEquals(String.format(screen.getString(R.string.call_log_rubbish_summary), 1, 1), summary());
		assertEquals(1, PrivacyHost.count(CallLog.Calls.CONTENT_URI));

		screen.findViewById(R.id.btn_done).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		ArrayList<CallLogInformation> deleted = shadowOf(screen).getResultIntent().getParcelableArrayListExtra("deleteCallLogCategoryList");
		assertEquals("5553", deleted.get(0).getNumber());
	}

	@Test
	public void numberOpensItsDetailsAndDeleteThereRemovesIt() throws Exception {
		list.performItemClick(null, 0, 0);
		ShadowActivity.IntentForResult opened = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(CallLogDetailsActivity.class.getName(), opened.intent.getComponent().getClassName());
		assertEquals(1, opened.requestCode);
		CallLogInformation shown = opened.intent.getParcelableExtra("callLogInfo");
		assertEquals("5554", shown.getNumber());

		controller.pause();
		shadowOf(screen).receiveResult(opened.intent, Activity.RESULT_OK, new Intent().putExtra("callLogInfo", shown));
		controller.resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(1, list.getChildCount());
		assertEquals(2, PrivacyHost.count(CallLog.Calls.CONTENT_URI));
		assertEquals(String.format(screen.getString(R.string.call_log_rubbish_summary), 1, 2), summary());
	}
}
