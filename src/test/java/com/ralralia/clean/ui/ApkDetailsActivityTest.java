package com.ralralia.clean.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.text.Html;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import com.ralralia.clean.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The old APK file details, started by intent with "appName" and "appPath": the package facts,
 * delete, cancel and back.
 */
@RunWith(RobolectricTestRunner.class)
public class ApkDetailsActivityTest {

	private File apk;

	@Before
	public void setUp() throws IOException {
		OldHost.freshProcess();
		apk = File.createTempFile("notes", ".apk");
		try (FileOutputStream out = new FileOutputStream(apk)) {
			out.write(new byte[4000]);
		}
		// what the host reads from that archive
		PackageInfo archive = new PackageInfo();
		archive.packageName = "org.example.notes";
		archive.versionName = "2.1";
		archive.applicationInfo = new ApplicationInfo();
		archive.applicationInfo.packageName = "org.example.notes";
		archive.applicationInfo.nonLocalizedLabel = "Notes";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setPackageArchiveInfo(apk.getPath(), archive);
	}

	private ApkDetailsActivity open() {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(context, ApkDetailsActivity.class).putExtra("appName", "notes").putExtra("appPath", apk.getPath());
		return Robolectric.buildActivity(ApkDetailsActivity.class, intent).setup().get();
	}

	@Test
	public void showsThePackageAndDeleteRemovesTheFile() {
		ApkDetailsActivity screen = open();
		String facts = String.format(screen.getString(R.string.apk_details_info), apk.getPath(), "2.1", "Notes",
				Formatter.formatFileSize(screen, 4000));
		assertEquals(Html.fromHtml(facts).toString(), ((TextView) screen.findViewById(R.id.tv_dialog_content)).getText().toString());

		screen.findViewById(R.id.btn_confirm).performClick();
		assertFalse(apk.exists());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void cancelAndBackLeaveTheFile() {
		ApkDetailsActivity screen = open();
		screen.findViewById(R.id.btn_cancel).performClick();
		assertTrue(screen.isFinishing());

		screen = open();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.back_button).getVisibility());
		screen.findViewById(R.id.back_button).performClick();
		assertTrue(screen.isFinishing());
		assertTrue(apk.exists());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
	}
}
