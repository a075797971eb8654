package com.ralralia.clean.lite.func;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.text.format.Formatter;
import android.widget.TextView;

import com.ralralia.clean.lite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** The offer to delete the installer file of a just-installed app (opened by the desk service). */
@RunWith(RobolectricTestRunner.class)
public class InstallApkActivityTest {

	private File apk;

	private InstallApkActivity open() throws Exception {
		apk = new File(Environment.getExternalStorageDirectory(), "Download/game.apk");
		apk.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(apk)) {
			out.write(new byte[3000]);
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), InstallApkActivity.class)
				.putExtra("pkgname", "com.example.game").putExtra("pkglabel", "Game").putExtra("pkgpath", apk.getAbsolutePath());
		return Robolectric.buildActivity(InstallApkActivity.class, intent).setup().get();
	}

	@Test
	public void deleteRemovesTheInstallerFile() throws Exception {
		InstallApkActivity activity = open();
		String message = ((TextView) activity.findViewById(R.id.tip_message)).getText().toString();
		assertTrue(message.contains("Game"));
		assertTrue(message.contains(Formatter.formatFileSize(activity, 3000)));
		activity.findViewById(R.id.btninstall).performClick();
		assertFalse(apk.exists());
		assertEquals(2, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void cancelAndATapBesideTheBoxKeepTheFile() throws Exception {
		InstallApkActivity activity = open();
		activity.findViewById(R.id.btncancel).performClick();
		assertEquals(1, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());

		activity = open();
		activity.findViewById(R.id.layout_bg).performClick();
		assertTrue(activity.isFinishing());
		assertTrue(apk.exists());
	}
}
