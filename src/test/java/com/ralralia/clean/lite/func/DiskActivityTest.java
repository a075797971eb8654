package com.ralralia.clean.lite.func;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;

import com.ralralia.clean.lite.BaseApplication;
import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.f.StoragePaths;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DiskActivityTest {

	static void write(File file, int bytes) throws Exception {
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		out.write(new byte[bytes]);
		out.close();
	}

	/** The host's part: the phone storage is mounted and is a 4 GB volume, half of it free. */
	static void mountStorage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 500000, 500000);
	}

	static DiskActivity scan() throws Exception {
		mountStorage();
		return waitForScan(Robolectric.buildActivity(DiskActivity.class).setup().get());
	}

	static DiskActivity waitForScan(DiskActivity activity) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (!activity.scanned && System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(50);
		}
		ShadowLooper.idleMainLooper();
		return activity;
	}

	@Test
	public void homeTileOpensDiskAnalysis() {
		com.ralralia.clean.lite.ui.activity.MainActivity home = Robolectric
				.buildActivity(com.ralralia.clean.lite.ui.activity.MainActivity.class).setup().get();
		home.findViewById(R.id.ll_left).performClick();
		assertEquals(DiskActivity.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void countsTheFilesOfEachCategoryAndOpensThem() throws Exception {
		File root = Environment.getExternalStorageDirectory();
		write(new File(root, "DCIM/a.jpg"), 100);
		write(new File(root, "DCIM/b.png"), 50);
		write(new File(root, "Music/c.mp3"), 30);
		write(new File(root, "Movies/d.mp4"), 20);
		write(new File(root, "Docs/e.pdf"), 10);
		write(new File(root, "f.xyz"), 5);

		DiskActivity activity = scan();

		assertTrue(activity.scanned);
		assertEquals(activity.getString(R.string.scan_finished), ((TextView) activity.findViewById(R.id.loading)).getText().toString());
		assertEquals(2, BaseApplication.imageFiles.size());
		assertEquals(1, BaseApplication.audioFiles.size());
		assertEquals(1, BaseApplication.videoFiles.size());
		assertEquals(1, BaseApplication.documentFiles.size());
		assertEquals(1, BaseApplication.otherFiles.size());
		assertEquals(150, DiskActivity.imageSize);
		assertEquals(30, DiskActivity.audioSize);
		// what the categories leave of the used space (2 GB) is "other"
		assertEquals(2048000000L - 150 - 30 - 20 - 10 - DiskActivity.appsSize, DiskActivity.otherSize);
		assertEquals(activity.getString(R.string.disk_category_files, StoragePaths.formatSize(150), 2),
				((TextView) activity.findViewById(R.id.disk_image_size)).getText().toString());

		activity.findViewById(R.id.disk_audio_row).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ShowFilesActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("fileType", -1));
		activity.findViewById(R.id.disk_apps_row).performClick();
		assertEquals(AppsActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void rowsWaitForTheScanAndAChangedFileListIsCountedAgainOnReturn() throws Exception {
		File root = Environment.getExternalStorageDirectory();
		File a = new File(root, "DCIM/a.jpg");
		write(a, 100);
		write(new File(root, "DCIM/b.jpg"), 50);
		mountStorage();
		ActivityController<DiskActivity> controller = Robolectric.buildActivity(DiskActivity.class).setup();
		DiskActivity activity = controller.get();
		activity.findViewById(R.id.disk_image_row).performClick();
		assertEquals(null, shadowOf(activity).getNextStartedActivity()); // still scanning

		waitForScan(activity);
		assertEquals(2, BaseApplication.imageFiles.size());
		// a file screen opened from here deleted a picture and raised the flag
		controller.pause().stop();
		a.delete();
		BaseApplication.filesChanged = true;
		controller.restart().start().resume();
		assertFalse(activity.scanned);
		waitForScan(activity);
		assertEquals(1, BaseApplication.imageFiles.size());
		assertEquals(50, DiskActivity.imageSize);
		assertFalse(BaseApplication.filesChanged);
	}
}
