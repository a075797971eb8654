package com.ralralia.clean.desk.action;

import static org.junit.Assert.assertEquals;

import com.ralralia.clean.desk.DeskHost;
import com.ralralia.clean.desk.ShadowProcessMemory;
import com.ralralia.clean.desk.event.MemoryTotalEvent;
import com.ralralia.clean.lite.util.Prefs;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The kill-all behind the screen-lock clean: this app and the white list are spared. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowProcessMemory.class)
public class ProcessScanActionTest {

	/** Sees the end of a kill-all. */
	public static class Totals {
		final List<String> seen = new ArrayList<>();

		public void onEvent(MemoryTotalEvent e) {
			seen.add(e.getCount() + "/" + e.getBytes());
		}
	}

	@Before
	public void setUp() {
		DeskHost.setUp();
		DeskHost.running("com.ralralia.clean.lite", "com.example.chat", "com.example.game");
		Prefs.saveList("pwhite2", Collections.singletonList("com.example.chat"));
	}

	private List<String> run(ProcessScanAction action) {
		Totals totals = new Totals();
		EventBus.getDefault().register(totals);
		action.run();
		EventBus.getDefault().unregister(totals);
		return totals.seen;
	}

	@Test
	public void sparesThisAppAndTheWhiteListUnlessAllAreAsked() {
		assertEquals(Collections.singletonList("1/" + (2048 * 1024L)), run(new ProcessScanAction("processall", false)));
		assertEquals("com.example.game", DeskHost.activityManager().getBackgroundPackage());
		assertEquals(Collections.singletonList("2/" + (2 * 2048 * 1024L)), run(new ProcessScanAction("processkill", false, true)));
	}
}
