package com.ralralia.clean.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ralralia.clean.MainActivity;
import com.ralralia.clean.R;
import com.ralralia.clean.mgr.SettingsManager;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The old splash, started by intent: the first start leads to the settings, later starts ask the
 * launcher for a shortcut and open the old home.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

	@Before
	public void setUp() {
		OldHost.freshProcess();
	}

	private WelcomeActivity start() {
		Context app = RuntimeEnvironment.getApplication();
		return Robolectric.buildActivity(WelcomeActivity.class, new Intent(app, WelcomeActivity.class)).setup().get();
	}

	@Test
	public void firstStartOpensSetupAfterTwoSeconds() {
		WelcomeActivity splash = start();
		assertEquals(R.drawable.bg_en, shadowOf(splash.findViewById(R.id.wa_bg).getBackground()).getCreatedFromResId());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertNull(shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertEquals(SettingActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
	}

	@Test
	public void laterStartAddsShortcutAndOpensHomeAfterOneSecond() {
		start();
		WelcomeActivity splash = start();

		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", sent.get(0).getAction());
		assertEquals(splash.getString(R.string.app_name), sent.get(0).getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		Intent shortcut = sent.get(0).getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(WelcomeActivity.class.getName(), shortcut.getComponent().getClassName());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void anotherLanguageShowsTheOtherBackground() {
		new SettingsManager(RuntimeEnvironment.getApplication()).setLanguage("zh-CN");
		WelcomeActivity splash = start();
		assertEquals(R.drawable.bg_cn, shadowOf(splash.findViewById(R.id.wa_bg).getBackground()).getCreatedFromResId());
	}
}
