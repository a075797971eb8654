package com.ralralia.clean.lite.func;

import static com.ralralia.clean.lite.func.PkgActivityTest.await;
import static com.ralralia.clean.lite.func.PkgActivityTest.freshProcess;
import static com.ralralia.clean.lite.func.PkgActivityTest.install;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.monitor.CpuSnapshot;
import com.ralralia.clean.desk.FloatService;
import com.ralralia.clean.lite.cache.PackageMemoryManager;
import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.ui.activity.MainActivity;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CpuMonitorActivityTest {

	@Before
	public void setUp() {
		freshProcess();
	}

	static ActivityController<CpuMonitorActivity> open() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.findViewById(R.id.ll_right).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(CpuMonitorActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(CpuMonitorActivity.class, next).setup();
	}

	static int digit(CpuMonitorActivity screen, int id) {
		ImageView v = (ImageView) screen.findViewById(id);
		return v.getVisibility() != View.VISIBLE ? -1 : shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	/** The host's aggregate CPU time since boot (all columns) and its idle part. */
	static long[] procStat() throws Exception {
		String[] cpu = Files.readAllLines(Paths.get("/proc/stat")).get(0).split(" +");
		long total = 0;
		for (int i = 1; i < cpu.length; i++) {
			total += Long.parseLong(cpu[i]);
		}
		return new long[] { total, Long.parseLong(cpu[4]) };
	}

	static int mhz(String file) throws Exception {
		Path path = Paths.get("/sys/devices/system/cpu/cpu0/cpufreq/" + file);
		return Files.exists(path) ? Integer.parseInt(Files.readAllLines(path).get(0).trim()) / 1000 : 0;
	}

	@Test
	public void homeTileShowsBatteryTemperatureAndCpuFigures() throws Exception {
		Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 80)
				.putExtra(BatteryManager.EXTRA_TEMPERATURE, 365);
		RuntimeEnvironment.getApplication().sendStickyBroadcast(battery);
		CpuMonitorActivity screen = open().get();
		// 36.5 degrees: "36" in the low icons
		assertEquals(-1, digit(screen, R.id.value_low_digit_1));
		assertEquals(R.drawable.zksj_bb3, digit(screen, R.id.value_low_digit_2));
		assertEquals(R.drawable.zksj_bb6, digit(screen, R.id.value_low_digit_3));

		// the load comes from the samples of /proc/stat
		View page = ((ViewGroup) screen.findViewById(R.id.pager)).getChildAt(0);
		String load = ((TextView) page.findViewById(R.id.cpu_clock_label)).getText().toString();
		assertEquals("CPU load:" + screen.cpuFreqFragment.cpuLoad + "%", load);
		long[] now = procStat();
		CpuSnapshot sample = screen.cpuFreqFragment.lastSnapshot;
		assertTrue(sample.totalTime > 0 && sample.totalTime <= now[0] && sample.idleTime <= now[1]);
		assertEquals(now[0], sample.totalTime, now[0] / 100);
		assertEquals("Frequency:" + mhz("scaling_cur_freq") + "mhz", ((TextView) page.findViewById(R.id.cpu_cur_freq)).getText().toString());
		assertEquals(mhz("cpuinfo_max_freq") + "  mhz", ((TextView) page.findViewById(R.id.max_freq_text)).getText().toString());
	}

	@Test
	public void appUsageTabShowsEachRunningAppsShare() throws Exception {
		install("org.example.one", "One", 100, false);
		install("org.example.two", "Two", 100, false);
		runProcesses("org.example.one", "org.example.two");
		// memory earlier boosts freed from each app
		PackageMemoryManager.getInstance().addCleanedSize("org.example.one", 0, 3000);
		PackageMemoryManager.getInstance().addCleanedSize("org.example.two", 0, 1000);
		Robolectric.buildService(FloatService.class).create().startCommand(0, 0);
		CpuMonitorActivity screen = open().get();
		ViewGroup tabs = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.tabs)).getChildAt(0);
		tabs.getChildAt(1).performClick();
		ListView list = (ListView) screen.appUsageFragment.getView().findViewById(R.id.apps_listview);
		await(() -> rows(list).equals(List.of("One 75.00%", "Two 25.00%")));
		// one scan for the selection: a second one would race it over the rows
		assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.filter(i -> "ACTION_CPU_SCAN".equals(i.getAction())).count());
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Intent details = shadowOf(screen).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
		assertEquals("org.example.one", details.getData().getSchemeSpecificPart());
	}

	@Test
	public void appUsageIsReadAgainWhenItsTabIsSelectedAgain() throws Exception {
		install("org.example.one", "One", 100, false);
		install("org.example.two", "Two", 100, false);
		runProcesses("org.example.one");
		Robolectric.buildService(FloatService.class).create().startCommand(0, 0);
		CpuMonitorActivity screen = open().get();
		ViewGroup tabs = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.tabs)).getChildAt(0);
		tabs.getChildAt(1).performClick();
		ListView list = (ListView) screen.appUsageFragment.getView().findViewById(R.id.apps_listview);
		await(() -> names(list).equals(List.of("One")));
		tabs.getChildAt(0).performClick();
		runProcesses("org.example.one", "org.example.two");
		tabs.getChildAt(1).performClick();
		await(() -> names(list).equals(List.of("One", "Two")));
	}

	@Test
	public void usageTabOpensAfterTheScreenIsRecreated() throws Exception {
		CpuMonitorActivity screen = open().recreate().get();
		ViewGroup tabs = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.tabs)).getChildAt(0);
		tabs.getChildAt(1).performClick();
		assertTrue(screen.appUsageFragment.isAdded());
	}

	static List<String> names(ListView list) {
		List<String> out = new ArrayList<>();
		for (String row : rows(list)) {
			out.add(row.substring(0, row.indexOf(' ')));
		}
		out.sort(null);
		return out;
	}

	static void runProcesses(String... pkgs) {
		ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> list = new ArrayList<>();
		int pid = 1000;
		for (String p : pkgs) {
			ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(p, pid++, new String[] { p });
			info.uid = pid;
			list.add(info);
		}
		shadowOf(am).setProcesses(list);
	}

	static List<String> rows(ListView list) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			out.add(((TextView) row.findViewById(R.id.item_title)).getText() + " " + ((TextView) row.findViewById(R.id.process_size)).getText());
		}
		return out;
	}
}
