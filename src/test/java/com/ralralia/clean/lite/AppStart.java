package com.ralralia.clean.lite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralralia.clean.testing.TestHost;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The host's part of a start: the manifest's Application, the launcher activity, the splash
 * handing over to home, then the visible texts and a PNG of the home screen
 * (target/app-start.png). The host is a 360x640 dp phone without a network, so the start reaches
 * no server; it reports the memory and disk sizes of this machine, as a device reports its own.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

	@Test
	public void start() throws Exception {
		// a fresh process: no event bus left from tests run before in this JVM
		TestHost.freshEventBus();
		Application app = RuntimeEnvironment.getApplication();
		System.out.println("application: " + app.getClass().getName());
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		reportMachine(app);

		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
		String launcherName = launchers.get(0).activityInfo.name;
		System.out.println("launcher: " + launcherName);
		main.setClassName(app, launcherName);
		Activity splash = Robolectric.buildActivity(Class.forName(launcherName).asSubclass(Activity.class), main).setup().get();

		// the splash hands over after its delay
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent next = shadowOf(splash).getNextStartedActivity();
		System.out.println("splash opened: " + next.getComponent().getClassName() + (splash.isFinishing() ? " and finished" : ""));
		Activity home = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		// the program's worker threads report to the main thread; give them three seconds
		for (int i = 0; i < 30; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}

		View root = home.getWindow().getDecorView();
		System.out.println("home screen texts:");
		printTexts(root);

		int width = root.getWidth() > 0 ? root.getWidth() : 480;
		int height = root.getHeight() > 0 ? root.getHeight() : 800;
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target", "app-start.png");
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + png.getPath() + " (" + width + "x" + height + ")");
	}

	/** What a device's ActivityManager and StatFs report, taken from this machine. */
	private static void reportMachine(Application app) throws Exception {
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		for (String line : Files.readAllLines(Paths.get("/proc/meminfo"))) {
			String[] parts = line.split("\\s+");
			if (parts[0].equals("MemTotal:")) {
				memory.totalMem = Long.parseLong(parts[1]) * 1024;
			} else if (parts[0].equals("MemAvailable:")) {
				memory.availMem = Long.parseLong(parts[1]) * 1024;
			}
		}
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
		File disk = new File(".").getAbsoluteFile();
		int total = (int) Math.min(Integer.MAX_VALUE, disk.getTotalSpace() / ShadowStatFs.BLOCK_SIZE);
		int free = (int) Math.min(Integer.MAX_VALUE, disk.getFreeSpace() / ShadowStatFs.BLOCK_SIZE);
		int available = (int) Math.min(Integer.MAX_VALUE, disk.getUsableSpace() / ShadowStatFs.BLOCK_SIZE);
		for (File path : new File[] { Environment.getDataDirectory(), Environment.getExternalStorageDirectory(), Environment.getRootDirectory() }) {
			ShadowStatFs.registerStats(path, total, free, available);
		}
		System.out.println("memory: " + memory.availMem / 1048576 + " of " + memory.totalMem / 1048576 + " MB free; disk: "
				+ disk.getUsableSpace() / 1048576 + " of " + disk.getTotalSpace() / 1048576 + " MB free");
	}

	private static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.length() > 0) {
				System.out.println("  " + text);
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printTexts(group.getChildAt(i));
			}
		}
	}
}
