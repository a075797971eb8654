package com.ralralia.clean.lite.func;

import static com.ralralia.clean.lite.func.PkgActivityTest.await;
import static com.ralralia.clean.lite.func.PkgActivityTest.freshProcess;
import static com.ralralia.clean.lite.func.PkgActivityTest.install;
import static com.ralralia.clean.lite.func.PkgActivityTest.open;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralralia.clean.lite.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SysPkgActivityTest {

	@Before
	public void setUp() {
		freshProcess();
	}

	static List<String> titles(ListView list) {
		ListAdapter adapter = list.getAdapter();
		List<String> names = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			names.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.app_title)).getText().toString());
		}
		return names;
	}

	/** The user apps page's link, once the scan has sorted the system apps out. */
	static SysPkgActivity openFromAppManager(int expected) throws Exception {
		PkgActivity manager = open();
		View page = ((ViewGroup) manager.findViewById(R.id.view_pager)).getChildAt(0);
		await(() -> page.findViewById(R.id.content_layout).getVisibility() == View.VISIBLE);
		ListView apps = (ListView) page.findViewById(R.id.apps_list);
		View link = apps.getAdapter().getView(0, null, apps).findViewById(R.id.go_to_advance);
		Intent next = null;
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end) {
			await(() -> true);
			link.performClick();
			next = shadowOf(manager).getNextStartedActivity();
			if (next.getIntExtra("size", 0) == expected) {
				break;
			}
			Thread.sleep(100);
		}
		assertEquals(SysPkgActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("sys", next.getStringExtra("kind"));
		assertEquals(expected, next.getIntExtra("size", 0));
		return Robolectric.buildActivity(SysPkgActivity.class, next).setup().get();
	}

	@Test
	public void systemAppsAreListedAndOpenTheirDetails() throws Exception {
		install("org.example.user", "User app", 100, false);
		install("org.example.clock", "Clock", 300, true);
		install("org.example.dialer", "Dialer", 200, true);
		SysPkgActivity screen = openFromAppManager(2);
		ListView list = (ListView) screen.findViewById(R.id.result_listview);
		await(() -> titles(list).equals(List.of("Clock", "Dialer")));
		assertEquals("2 system apps, 500 B", ((TextView) screen.findViewById(R.id.result_list_title)).getText().toString());

		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		Intent details = shadowOf(screen).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
		assertEquals("org.example.dialer", details.getData().getSchemeSpecificPart());
	}

	@Test
	public void sortPopupTurnsTheNameOrder() throws Exception {
		install("org.example.clock", "Clock", 300, true);
		install("org.example.dialer", "Dialer", 200, true);
		SysPkgActivity screen = openFromAppManager(2);
		ListView list = (ListView) screen.findViewById(R.id.result_listview);
		await(() -> titles(list).equals(List.of("Clock", "Dialer")));
		for (int i = 0; i < 2; i++) {
			screen.findViewById(R.id.btn_sort).performClick();
			screen.sortPopup.getContentView().findViewById(R.id.sort_by_name).performClick();
			assertFalse(screen.sortPopup.isShowing());
		}
		await(() -> titles(list).equals(List.of("Dialer", "Clock")));
	}
}
