package com.ralralia.clean.lite.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrefsTest {

	@Test
	public void defaultsOfAFreshInstall() {
		assertEquals(-1, Prefs.getInt("never-set"));
		assertEquals(-1, Prefs.getThemeIndex());
		assertEquals("", Prefs.getPendingUpdate());
		assertEquals("", Prefs.getLatestVersion());
		assertFalse(Prefs.hasGameList());
		assertTrue(Prefs.loadList("game").isEmpty());
	}

	@Test
	public void valuesWrittenUnderOneNameAreReadUnderTheOthers() {
		Prefs.setThemeIndex(3);
		assertEquals(3, Prefs.getThemeColorIndex());
		Prefs.setCleanOption(2);
		assertEquals(2, Prefs.getFirstRunState());
		Prefs.setWhiteInitFlag(1);
		assertEquals(1, Prefs.getWhiteInitFlag());
		Prefs.setSystemBarEnabled(false);
		assertFalse(Prefs.isTranslucentStatusBar());
		Prefs.setLatestVersion("2.1");
		assertEquals("2.1", Prefs.getLatestVersion());
		Prefs.setUpdateResult("{\"version\":\"2.1\"}");
		assertEquals("{\"version\":\"2.1\"}", Prefs.getPendingUpdate());
		Prefs.setUpdateNotificationId(7);
		assertEquals(7, Prefs.getNotificationId());
		Prefs.setApkMoveSetting(0);
		assertEquals(0, Prefs.getPackageInstallSetting());
		Prefs.putStringList("game", Arrays.asList("com.example.game"));
		assertTrue(Prefs.hasGameList());
		assertEquals(Arrays.asList("com.example.game"), Prefs.loadList("game"));
		Prefs.setNotifyEnabled(false);
		assertFalse(Prefs.isPushEnabled());
		assertFalse(Prefs.isNotificationEnabled());
	}
}
