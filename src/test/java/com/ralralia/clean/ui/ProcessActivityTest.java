package com.ralralia.clean.ui;

import static com.ralralia.clean.testing.TestHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.format.Formatter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralralia.clean.R;
import com.ralralia.clean.biz.ProcessInformation;
import com.ralralia.clean.lite.func.AppWhiteActivity;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The old process screen, started by intent: the running apps the host reports, their memory, the
 * clean, the white list and the detail screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = OldHost.ProcessMemoryShadow.class)
public class ProcessActivityTest {

	private static final long MB = 1024 * 1024;
	private ActivityController<ProcessActivity> controller;

	@Before
	public void setUp() {
		OldHost.freshProcess();
		OldHost.memory(1000, 400);
	}

	@After
	public void tearDown() {
		controller.pause().stop().destroy();
	}

	private ProcessActivity open(Intent intent, int count) throws Exception {
		controller = Robolectric.buildActivity(ProcessActivity.class, intent).setup();
		ProcessActivity screen = controller.get();
		await(() -> screen.processAdapter != null && screen.processAdapter.getCount() == count && screen.scanFinished);
		return screen;
	}

	private static Intent intent() {
		Context app = RuntimeEnvironment.getApplication();
		return new Intent(app, ProcessActivity.class);
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void listsRunningAppsWithMemoryAndCleansThem() throws Exception {
		OldHost.runProcesses("org.example.run.one", "org.example.run.two");
		ProcessActivity screen = open(intent(), 2);

		ProcessInformation first = (ProcessInformation) screen.processAdapter.getItem(0);
		assertEquals("one", first.getLabel());
		assertEquals(OldHost.PROCESS_BYTES, first.getMemorySize());
		assertEquals("2", text(screen, R.id.count));
		assertEquals(Formatter.formatFileSize(screen, 1000 * MB), text(screen, R.id.artisanSize));
		assertEquals(String.format(screen.getString(R.string.memory_used), Formatter.formatFileSize(screen, 600 * MB)), text(screen, R.id.mem_use_text));
		assertEquals(String.format(screen.getString(R.string.memory_free), Formatter.formatFileSize(screen, 400 * MB)), text(screen, R.id.mem_unuse_text));
		assertEquals(60, ((ProgressBar) screen.findViewById(R.id.progress)).getProgress());
		assertEquals(screen.getString(R.string.btn_clean), text(screen, R.id.mem_clean_btn));

		screen.findViewById(R.id.mem_clean_btn).performClick();
		await(() -> screen.processAdapter.getCount() == 0);
		assertEquals("0", text(screen, R.id.count));
		assertEquals("org.example.run.two", shadowOf(OldHost.activityManager()).getBackgroundPackage());
	}

	@Test
	public void systemAppsAndUntickedAppsStayUnlessSelectAllIsTicked() throws Exception {
		OldHost.runProcesses("org.example.keep.system", "org.example.keep.ticked");
		OldHost.install("org.example.keep.system", true);
		ProcessActivity screen = open(intent(), 2);
		ListView list = (ListView) screen.findViewById(R.id.process_list);
		ProcessInformation system = (ProcessInformation) screen.processAdapter.getItem(0);
		assertFalse(system.isSelected());
		// the user unticks the other app
		list.getAdapter().getView(1, null, list).findViewById(R.id.process_check).performClick();

		screen.findViewById(R.id.mem_clean_btn).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(2, screen.processAdapter.getCount());

		screen.findViewById(R.id.item_checkbox).performClick();
		assertTrue(system.isSelected());
		screen.findViewById(R.id.mem_clean_btn).performClick();
		await(() -> screen.processAdapter.getCount() == 0);
	}

	@Test
	public void whiteListButtonOpensTheTaskWhiteList() throws Exception {
		OldHost.runProcesses();
		ProcessActivity screen = open(intent(), 0);
		screen.findViewById(R.id.back_btn2).performClick();
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(AppWhiteActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("task", next.getStringExtra("whitekind"));
	}

	@Test
	public void rowOpensDetailAndAKillThereDropsTheRow() throws Exception {
		OldHost.runProcesses("org.example.row.one", "org.example.row.two");
		ProcessActivity screen = open(intent(), 2);
		ListView list = (ListView) screen.findViewById(R.id.process_list);

		list.performItemClick(null, 1, 1);
		ShadowActivity.IntentForResult detail = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(ProcessDetailActivity.class.getName(), detail.intent.getComponent().getClassName());
		assertEquals(0, detail.requestCode);
		ProcessInformation passed = detail.intent.getParcelableExtra("process");
		assertEquals("org.example.row.two", passed.getPackageName());

		// the detail screen killed the app: the row goes and the list is not scanned again
		controller.pause();
		shadowOf(screen).receiveResult(detail.intent, 2, null);
		controller.resume();
		assertEquals(1, screen.processAdapter.getCount());
		assertEquals("org.example.row.one", ((ProcessInformation) screen.processAdapter.getItem(0)).getPackageName());
	}

	@Test
	public void aListHandedInIsShownWithItsFigures() throws Exception {
		ProcessInformation given = new ProcessInformation();
		given.setPackageName("org.example.given");
		given.setLabel("given");
		given.setMemorySize(5 * MB);
		ArrayList<ProcessInformation> list = new ArrayList<>();
		list.add(given);
		Intent intent = intent().putParcelableArrayListExtra("processInfoList", list)
				.putExtra("totalMem", 2000 * MB).putExtra("availMem", 500 * MB).putExtra("usedMem", 1500 * MB);
		// the host runs other apps, which the screen does not look at
		OldHost.runProcesses("org.example.other");

		ProcessActivity screen = open(intent, 1);
		assertEquals("given", ((ProcessInformation) screen.processAdapter.getItem(0)).getLabel());
		assertEquals(Formatter.formatFileSize(screen, 2000 * MB), text(screen, R.id.artisanSize));
		assertEquals(75, ((ProgressBar) screen.findViewById(R.id.progress)).getProgress());
	}
}
