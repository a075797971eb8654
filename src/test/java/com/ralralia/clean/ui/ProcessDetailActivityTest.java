package com.ralralia.clean.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.format.Formatter;
import android.widget.TextView;

import com.ralralia.clean.R;
import com.ralralia.clean.biz.ProcessInformation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The old process detail, started by intent with the app under "process": kill, close and the
 * app's settings page.
 */
@RunWith(RobolectricTestRunner.class)
public class ProcessDetailActivityTest {

	@Before
	public void setUp() {
		OldHost.freshProcess();
	}

	private ProcessDetailActivity open() {
		OldHost.install("org.example.detail", false);
		ProcessInformation process = new ProcessInformation();
		process.setPackageName("org.example.detail");
		process.setLabel("detail");
		process.setMemorySize(3 * 1024 * 1024);
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(app, ProcessDetailActivity.class).putExtra("process", process);
		return Robolectric.buildActivity(ProcessDetailActivity.class, intent).setup().get();
	}

	@Test
	public void killEndsTheAppAndReturnsTwo() {
		ProcessDetailActivity screen = open();
		assertEquals("detail", ((TextView) screen.findViewById(R.id.package_name)).getText().toString());
		assertEquals(String.format(screen.getString(R.string.process_memory), Formatter.formatFileSize(screen, 3 * 1024 * 1024)),
				((TextView) screen.findViewById(R.id.taskSize)).getText().toString());

		screen.findViewById(R.id.rel_killtask).performClick();

		assertEquals("org.example.detail", shadowOf(OldHost.activityManager()).getBackgroundPackage());
		assertEquals("detail" + screen.getString(R.string.kill_complete), ShadowToast.getTextOfLatestToast());
		assertEquals(2, shadowOf(screen).getResultCode());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void closeReturnsOneAndSettingsOpensTheAppPage() {
		ProcessDetailActivity screen = open();
		screen.findViewById(R.id.detailback).performClick();
		assertEquals(1, shadowOf(screen).getResultCode());
		assertTrue(screen.isFinishing());

		screen = open();
		screen.findViewById(R.id.detailnext).performClick();
		Intent page = shadowOf(screen).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, page.getAction());
		assertEquals("package:org.example.detail", page.getDataString());
		assertTrue(screen.isFinishing());
	}
}
