package com.ralralia.clean.desk;

import static com.ralralia.clean.desk.DeskHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.text.format.Formatter;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.ResActivity;
import com.ralralia.clean.lite.util.Prefs;

import me.velnenia.sdk.ScanInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

/** The junk reminders, checked when the service's update alarm fires. */
@RunWith(RobolectricTestRunner.class)
public class ServiceHubTest {

	private Context context;
	private ShadowNotificationManager notifications;

	@Before
	public void setUp() {
		DeskHost.setUp();
		context = DeskHost.context();
		notifications = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	private Notification reminder() {
		for (Notification n : notifications.getAllNotifications()) {
			if (n.contentIntent != null && shadowOf(n.contentIntent).getSavedIntent().getComponent() != null
					&& ResActivity.class.getName().equals(shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName())) {
				return n;
			}
		}
		return null;
	}

	@Test
	public void aWeekWithoutACleanBringsTheReminderWhenTheAlarmFires() throws Exception {
		Prefs.setLastScanTime(System.currentTimeMillis() - 8 * 24 * 3600 * 1000L);
		DeskHost.startService();
		AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		shadowOf(alarms).getNextScheduledAlarm().operation.send();
		waitFor(() -> reminder() != null);
		Notification n = reminder();
		assertEquals(context.getString(R.string.notify_should_long_title), n.extras.getString(Notification.EXTRA_TITLE));
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals("long", open.getStringExtra("result"));
		assertTrue(Prefs.isLongNotified());
	}

	@Test
	public void aScanFindingOver100MbBringsTheJunkReminder() {
		ServiceHub hub = ServiceHub.getInstance();
		SizeCallback scan = new SizeCallback(hub);
		scan.onScanStart();
		scan.onItemFound(new ScanInfo(0, "Cache", "/sdcard/cache", 90L << 20, 1));
		scan.onScanFinished();
		assertEquals(null, reminder());

		scan.onScanStart();
		hub.totalSize = 0;
		scan.onItemFound(new ScanInfo(0, "Cache", "/sdcard/cache", 150L << 20, 1));
		scan.onItemFound(new ScanInfo(0, "Logs", "/sdcard/logs", 100L << 20, 1));
		scan.onScanFinished();
		Notification n = reminder();
		// rounded down to a multiple of 100 MB
		assertEquals(context.getString(R.string.notify_should_auto_title, Formatter.formatFileSize(context, 200L << 20)),
				n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("auto", shadowOf(n.contentIntent).getSavedIntent().getStringExtra("result"));
	}
}
