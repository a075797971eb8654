package com.ralralia.clean.lite.ui;

import static com.ralralia.clean.lite.func.PkgActivityTest.await;
import static com.ralralia.clean.lite.func.PkgActivityTest.freshProcess;
import static com.ralralia.clean.lite.func.PkgActivityTest.install;
import static com.ralralia.clean.lite.func.PkgActivityTest.open;
import static com.ralralia.clean.lite.func.PkgActivityTest.titles;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.PkgActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppListFragment2Test {

	@Before
	public void setUp() {
		freshProcess();
	}

	static View sdPage(PkgActivity screen) throws Exception {
		ViewGroup tabs = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.tabs)).getChildAt(0);
		tabs.getChildAt(2).performClick();
		View page = ((ViewGroup) screen.findViewById(R.id.view_pager)).getChildAt(2);
		await(() -> page.findViewById(R.id.content_layout).getVisibility() == View.VISIBLE);
		return page;
	}

	@Test
	public void movableAppsAreListedAndOpenTheirSettings() throws Exception {
		install("org.example.mover", "Mover", 100, false, PackageInfo.INSTALL_LOCATION_AUTO);
		install("org.example.outside", "Outside", 100, false, PackageInfo.INSTALL_LOCATION_PREFER_EXTERNAL);
		PkgActivity screen = open();
		View page = sdPage(screen);
		ListView list = (ListView) page.findViewById(R.id.apps_list);
		await(() -> titles(list).equals(List.of("Mover")));
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Can move to SD card", ((TextView) row.findViewById(R.id.status_text)).getText().toString());

		list.performItemClick(row, 0, 0);
		Button button = (Button) page.findViewById(R.id.uninstall);
		assertEquals("Open settings to move", button.getText().toString());
		shadowOf(screen).clearNextStartedActivities();
		button.performClick();
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
		assertEquals("org.example.mover", next.getData().getSchemeSpecificPart());
	}

	@Test
	public void searchFiltersTheList() throws Exception {
		install("org.example.cat", "Cat", 100, false, PackageInfo.INSTALL_LOCATION_AUTO);
		install("org.example.dog", "Dog", 100, false, PackageInfo.INSTALL_LOCATION_AUTO);
		View page = sdPage(open());
		ListView list = (ListView) page.findViewById(R.id.apps_list);
		await(() -> titles(list).size() == 2);
		page.findViewById(R.id.search_btn).performClick();
		((TextView) page.findViewById(R.id.search_edit)).setText("do");
		await(() -> titles(list).equals(List.of("Dog")));
		page.findViewById(R.id.clear_btn).performClick();
		await(() -> titles(list).size() == 2);
	}
}
