package com.ralralia.clean.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The receiver BaseApplication.setDownloadId registers for a downloaded update. */
@RunWith(RobolectricTestRunner.class)
public class DownloadReceiverTest {

	private final BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();

	@Test
	public void finishedUpdateDownloadOpensTheInstallerOnce() {
		File apk = new File(app.getCacheDir(), "toolclean_9.9.apk");
		DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
		long id = downloads.enqueue(new DownloadManager.Request(Uri.parse("http://127.0.0.1/app.apk")).setDestinationUri(Uri.fromFile(apk)));
		app.setDownloadId(id);
		assertNotNull(app.downloadReceiver);

		complete(id + 1);
		assertNull(shadowOf(app).getNextStartedActivity());
		assertNotNull(app.downloadReceiver);

		complete(id);
		Intent install = shadowOf(app).getNextStartedActivity();
		assertNotNull(install);
		assertTrue(install.getDataString(), install.getDataString().endsWith("toolclean_9.9.apk"));
		assertNull(app.downloadReceiver);
		assertEquals(0, shadowOf(app).getRegisteredReceivers().stream()
				.filter(r -> r.getIntentFilter().hasAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE)).count());
	}

	private void complete(long id) {
		app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
