package com.ralralia.clean.lite.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CrashReporterTest {

	private Thread.UncaughtExceptionHandler savedHandler;
	private Throwable passedOn;
	private Activity activity;

	@Before
	public void setUp() {
		savedHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> passedOn = e);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() {
		Thread.setDefaultUncaughtExceptionHandler(savedHandler);
	}

	@Test
	public void crashIsOfferedByMailThenPassedOn() {
		ResolveInfo mail = new ResolveInfo();
		mail.activityInfo = new ActivityInfo();
		mail.activityInfo.packageName = "com.example.mail";
		mail.activityInfo.name = "Compose";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("message/rfc822"), mail);
		IllegalStateException crash = new IllegalStateException("boom", new RuntimeException("root"));

		new CrashReporter(activity).uncaughtException(Thread.currentThread(), crash);

		Intent sent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("support@examplesoft.example", sent.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		String body = sent.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(body, body.contains("java.lang.IllegalStateException: boom\n"));
		assertTrue(body, body.contains("--------- Stack trace ---------\n1.\t"));
		assertTrue(body, body.contains("----------- Cause -----------\njava.lang.RuntimeException: root"));
		assertTrue(body, body.contains("END REPORT."));
		assertFalse(new File(activity.getFilesDir(), "postmortem.trace").exists());
		assertSame(crash, passedOn);
	}

	@Test
	public void withoutAMailAppTheReportStaysSaved() throws Exception {
		new CrashReporter(activity).uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));

		assertNull(shadowOf(activity).getNextStartedActivity());
		String saved = new String(Files.readAllBytes(new File(activity.getFilesDir(), "postmortem.trace").toPath()));
		assertTrue(saved, saved.startsWith(activity.getPackageName() + " generated the following exception:\njava.lang.IllegalStateException: boom"));
	}
}
