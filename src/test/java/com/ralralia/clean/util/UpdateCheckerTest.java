package com.ralralia.clean.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.TextView;

import com.ralralia.clean.lite.BaseApplication;
import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.ui.activity.MainActivity;
import com.ralralia.clean.statistics.net.HttpUtils;
import com.ralralia.clean.testing.TestHost;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {

	/** Closes the home screens a test started (never through the exiting double Back). */
	@After
	public void closeHomes() {
		TestHost.closeHomes();
	}

	private HttpServer server;

	/**
	 * The local check server: every request gets this answer.
	 */
	private void serve(String version) throws Exception {
		final byte[] answer = ("{\"status\":\"1\",\"type\":\"update\",\"msg\":{\"id\":\"7\",\"version\":\"" + version
				+ "\",\"size\":\"2 MB\",\"intro\":\"Faster scans\",\"url\":\"http://127.0.0.1:9/toolclean.apk\"}}").getBytes("UTF-8");
		server = TestHost.serve(exchange -> {
			exchange.getRequestBody().readAllBytes();
			TestHost.reply(exchange, answer);
		});
	}

	private static void refuse() throws Exception {
		HttpUtils.serverBase = "http://127.0.0.1:" + TestHost.closedPort();
	}

	@After
	public void stopServer() {
		TestHost.stopServer(server);
	}

	/**
	 * Home screen, menu, "check update", then the answer: the update dialog or a toast.
	 */
	private static MainActivity checkFromTheMenu() throws InterruptedException {
		MainActivity main = TestHost.startHome();
		main.findViewById(R.id.ib_menu).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tvStart).performClick();
		ShadowToast.reset();
		long end = System.currentTimeMillis() + 10000;
		while (updateDialog() == null && ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return main;
	}

	private static Dialog updateDialog() {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing() && dialog.findViewById(R.id.update_message_version_value) != null) {
				return dialog;
			}
		}
		return null;
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void aNewerVersionOnTheServerShowsTheUpdateDialog() throws Exception {
		serve("1.0.1");
		checkFromTheMenu();
		Dialog dialog = updateDialog();
		assertNotNull(dialog);
		assertEquals("1.0.1", text(dialog, R.id.update_message_version_value));
		assertEquals("2 MB", text(dialog, R.id.update_message_size_value));
		assertEquals("Faster scans", text(dialog, R.id.update_message_detail));
	}

	@Test
	public void theSameOrAnOlderVersionSaysNoUpdate() throws Exception {
		serve("1.0.0");
		MainActivity main = checkFromTheMenu();
		assertNull(updateDialog());
		assertEquals(main.getString(R.string.updator_not_wifi), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aBadAnswerShowsTheErrorTextAndARefusedConnectionFindsNoUpdate() throws Exception {
		serve("1.x.0");
		MainActivity main = checkFromTheMenu();
		assertEquals(main.getString(R.string.updator_not_wifi1), ShadowToast.getTextOfLatestToast());
		server.stop(0);
		server = null;

		// the check's post gives "" on a failed connection, which reads as no update
		refuse();
		main = checkFromTheMenu();
		assertNull(updateDialog());
		assertEquals(main.getString(R.string.updator_not_wifi), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theDialogsDownloadGoesThroughTheDownloadManagerAndInstallsWhenComplete() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		new UpdateChecker(activity).showUpdateDialog("1.0.1", "2 MB", "Faster scans", "http://127.0.0.1:9/toolclean.apk");
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());

		Application app = RuntimeEnvironment.getApplication();
		DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
		Cursor cursor = downloads.query(new DownloadManager.Query());
		assertTrue(cursor.moveToFirst());
		long id = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
		DownloadManager.Request request = shadowOf(downloads).getRequest(id);
		assertEquals("http://127.0.0.1:9/toolclean.apk", shadowOf(request).getUri().toString());
		assertEquals(app.getString(R.string.app_name) + app.getString(R.string.update_download_title), shadowOf(request).getTitle());
		assertTrue(shadowOf(request).getDestination().getPath().endsWith("/Download/toolclean_1.0.1.apk"));
		assertEquals(id, ((BaseApplication) app).getDownloadId());

		Intent complete = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id);
		assertTrue(shadowOf(app).hasReceiverForIntent(complete));
		app.sendBroadcast(complete);
		shadowOf(Looper.getMainLooper()).idle();
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(shadowOf(request).getDestination().getPath(), install.getData().getPath());
		// the receiver goes once its download is installed
		assertFalse(shadowOf(app).hasReceiverForIntent(complete));
	}

	@Test
	public void versionsCompareByThreeNumbers() {
		assertTrue(UpdateChecker.isNewerVersion("1.0.0", "1.0.10"));
		assertTrue(UpdateChecker.isNewerVersion("1.9.9", "2.0.0"));
		assertFalse(UpdateChecker.isNewerVersion("1.2.0", "1.1.9"));
		assertFalse(UpdateChecker.isNewerVersion("1.0.0", "1.0.0"));
		assertFalse(UpdateChecker.isNewerVersion("1.0.0", "1.1"));
		assertFalse(UpdateChecker.isNewerVersion("1.0.0test", "2.0.0"));
	}
}
