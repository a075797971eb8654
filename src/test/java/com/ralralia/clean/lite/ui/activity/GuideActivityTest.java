package com.ralralia.clean.lite.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.util.LocaleUtils;
import com.ralralia.clean.lite.util.Prefs;
import com.ralralia.clean.lite.util.UiHelper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

	@Test
	public void splashOpensHomeAfterOneSecondAndCloses() {
		GuideActivity splash = Robolectric.buildActivity(GuideActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertFalse(splash.isFinishing());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Intent home = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void splashTakesTheStoredThemeColourAndLanguage() {
		Prefs.setThemeIndex(4);
		Prefs.setLanguage(LocaleUtils.getSupportedLocales().get(5).getDisplayName());
		GuideActivity splash = Robolectric.buildActivity(GuideActivity.class).setup().get();
		assertEquals(UiHelper.themeColors[4], ((ColorDrawable) splash.findViewById(R.id.guid_rl_layout).getBackground()).getColor());
		assertEquals("fr", splash.getResources().getConfiguration().locale.getLanguage());
	}

	@Test
	public void withoutAStoredThemeTheSplashKeepsItsOwnColour() {
		GuideActivity splash = Robolectric.buildActivity(GuideActivity.class).setup().get();
		assertEquals(0xFF1E88E5, ((ColorDrawable) splash.findViewById(R.id.guid_rl_layout).getBackground()).getColor());
	}
}
