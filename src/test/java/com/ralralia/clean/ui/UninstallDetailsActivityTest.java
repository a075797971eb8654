package com.ralralia.clean.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.format.Formatter;
import android.widget.TextView;

import com.ralralia.clean.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The old leftover-files prompt, started by intent with "name", "size" and "path": delete removes
 * the leftovers and returns 2, ignore returns 1.
 */
@RunWith(RobolectricTestRunner.class)
public class UninstallDetailsActivityTest {

	private File leftovers;

	@Before
	public void setUp() throws IOException {
		OldHost.freshProcess();
		leftovers = Files.createTempDirectory("notes").toFile();
		try (FileOutputStream out = new FileOutputStream(new File(leftovers, "cache.db"))) {
			out.write(new byte[2500]);
		}
	}

	private UninstallDetailsActivity open() {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(context, UninstallDetailsActivity.class)
				.putExtra("name", "Notes").putExtra("size", 2500L).putExtra("path", leftovers.getPath());
		return Robolectric.buildActivity(UninstallDetailsActivity.class, intent).setup().get();
	}

	@Test
	public void deleteRemovesTheLeftoversAndReturnsTwo() {
		UninstallDetailsActivity screen = open();
		assertEquals(screen.getString(R.string.app_name), ((TextView) screen.findViewById(R.id.ad_title)).getText().toString());
		String body = String.format(screen.getString(R.string.ad_uninstall_body), Formatter.formatFileSize(screen, 2500), "Notes", null, null);
		assertEquals(Html.fromHtml(body).toString(), ((TextView) screen.findViewById(R.id.ad_body)).getText().toString());

		screen.findViewById(R.id.details_delete).performClick();
		assertFalse(leftovers.exists());
		assertEquals(2, shadowOf(screen).getResultCode());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void ignoreKeepsThemAndReturnsOne() {
		UninstallDetailsActivity screen = open();
		screen.findViewById(R.id.details_ignore).performClick();
		assertTrue(leftovers.exists());
		assertEquals(1, shadowOf(screen).getResultCode());
		assertTrue(screen.isFinishing());
	}
}
