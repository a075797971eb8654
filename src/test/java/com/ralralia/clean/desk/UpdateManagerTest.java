package com.ralralia.clean.desk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.ui.activity.MainActivity;
import com.ralralia.clean.lite.util.Prefs;
import com.ralralia.clean.statistics.net.HttpUtils;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {

	/** Home screens a test started, closed after it (never through the exiting double Back). */
	private static final List<ActivityController<MainActivity>> homes = new ArrayList<ActivityController<MainActivity>>();

	@After
	public void closeHomes() {
		for (ActivityController<MainActivity> home : homes) {
			home.pause().stop().destroy();
		}
		homes.clear();
	}

	private HttpServer server;
	private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

	@After
	public void stopServer() {
		HttpUtils.serverBase = null;
		if (server != null) {
			server.stop(0);
		}
	}

	private void serve(String answer) throws Exception {
		final byte[] body = answer.getBytes("UTF-8");
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			exchange.getRequestBody().readAllBytes();
			requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
			exchange.sendResponseHeaders(200, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		});
		server.start();
		HttpUtils.serverBase = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@Test
	public void theAlarmsCheckStoresANewerVersionAndTheHomeScreenShowsItOnResume() throws Exception {
		serve("{\"status\":\"1\",\"type\":\"update\",\"msg\":{\"version\":\"1.0.1\",\"size\":\"2 MB\","
				+ "\"intro\":\"Faster scans\",\"url\":\"http://127.0.0.1:9/toolclean.apk\"}}");
		Application app = RuntimeEnvironment.getApplication();
		long now = System.currentTimeMillis();
		UpdateManager.scheduleCheck(app, now + 60000);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertEquals(now + 60000, alarm.triggerAtTime);

		alarm.operation.send();
		long end = System.currentTimeMillis() + 10000;
		while (Prefs.getLastUpdateCheckTime() == 0 && System.currentTimeMillis() < end) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(requests.toString(), requests.contains("POST /checkfiles.php"));
		assertTrue(Prefs.getPendingUpdate().contains("1.0.1"));
		assertTrue(Prefs.getLastUpdateCheckTime() >= now);

		HttpUtils.serverBase = "http://127.0.0.1:9";
		homes.add(Robolectric.buildActivity(MainActivity.class).setup());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull(dialog.findViewById(R.id.update_message_version_value));
		assertEquals("1.0.1", ((TextView) dialog.findViewById(R.id.update_message_version_value)).getText().toString());
		assertEquals("", Prefs.getPendingUpdate());
	}

	@Test
	public void aCheckWithinFiveHoursOfTheLastOneAsksNothing() throws Exception {
		serve("{}");
		long last = System.currentTimeMillis() - 60000;
		Prefs.setLastUpdateCheckTime(last);
		Application app = RuntimeEnvironment.getApplication();
		UpdateManager.scheduleCheck(app, System.currentTimeMillis());
		shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation.send();
		// the skipped check still counts as done
		long end = System.currentTimeMillis() + 10000;
		while (Prefs.getLastUpdateCheckTime() == last && System.currentTimeMillis() < end) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(Prefs.getLastUpdateCheckTime() > last);
		assertTrue(requests.toString(), !requests.contains("POST /checkfiles.php"));
	}

	@Test
	public void aBackgroundDownloadAnswerFetchesTheApkIntoDownloads() throws Exception {
		serve("{\"status\":\"1\",\"type\":\"download_backstage\"}");
		server.createContext("/downloadfiles/", exchange -> {
			byte[] apk = "APK".getBytes("UTF-8");
			exchange.sendResponseHeaders(200, apk.length);
			OutputStream out = exchange.getResponseBody();
			out.write(apk);
			out.close();
		});
		File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		downloads.mkdirs();
		File apk = new File(downloads, "app_306100_googlea.apk");
		Application app = RuntimeEnvironment.getApplication();
		UpdateManager.scheduleCheck(app, System.currentTimeMillis());
		shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation.send();
		long end = System.currentTimeMillis() + 10000;
		while (apk.length() < 3 && System.currentTimeMillis() < end) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("APK", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
	}

	@Test
	public void theDeskServiceSchedulesTheFirstCheckAMinuteFromNow() {
		HttpUtils.serverBase = "http://127.0.0.1:9";
		long now = System.currentTimeMillis();
		ServiceController<FloatService> service = Robolectric.buildService(FloatService.class).create();
		Application app = RuntimeEnvironment.getApplication();
		long trigger = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().triggerAtTime;
		service.destroy();
		assertTrue("at " + trigger, trigger >= now + 60000 && trigger <= System.currentTimeMillis() + 60000);
	}
}
