package com.ralralia.clean.testing;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.ralralia.clean.lite.ui.activity.MainActivity;
import com.ralralia.clean.statistics.net.HttpUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import de.greenrobot.event.EventBus;

/**
 * The host's part that the tests of several areas share: a fresh event bus, waiting while the
 * main looper runs, a launcher entry, a server on this machine in place of the app's server, and
 * the home screens a test started.
 */
public final class TestHost {

	/** Home screens started by startHome, closed by closeHomes. */
	private static final List<ActivityController<MainActivity>> homes = new ArrayList<ActivityController<MainActivity>>();

	private TestHost() {
	}

	/**
	 * A fresh default event bus, as a new process has: the one of an earlier test holds that
	 * test's screens and its main-thread poster may wait on a message of a looper now gone.
	 */
	public static void freshEventBus() {
		ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
	}

	/** Runs the main looper until done holds (10 s at most), once more, then asserts done. */
	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		waitFor(done, 10000);
	}

	public static void waitFor(BooleanSupplier done, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		ShadowLooper.idleMainLooper();
		assertTrue(done.getAsBoolean());
	}

	/** Runs the main looper until the condition holds (10 s at most); fails if it never does. */
	public static void await(BooleanSupplier cond) throws Exception {
		await(cond, 10000);
	}

	public static void await(BooleanSupplier cond, long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out");
	}

	/** A launcher entry for the installed app: its activity <package>.Main answers MAIN/LAUNCHER. */
	public static void addLauncher(ApplicationInfo app) {
		ResolveInfo launcher = new ResolveInfo();
		launcher.activityInfo = new ActivityInfo();
		launcher.activityInfo.packageName = app.packageName;
		launcher.activityInfo.name = app.packageName + ".Main";
		launcher.activityInfo.applicationInfo = app;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), launcher);
	}

	/** A server on this machine that the handler answers on every path; HttpUtils is pointed at it. */
	public static HttpServer serve(HttpHandler handler) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", handler);
		server.start();
		HttpUtils.serverBase = "http://127.0.0.1:" + server.getAddress().getPort();
		return server;
	}

	/** HttpUtils back on the app's own server; the local one, if a test started it, stops. */
	public static void stopServer(HttpServer server) {
		HttpUtils.serverBase = null;
		if (server != null) {
			server.stop(0);
		}
	}

	/** Answers 200 with the body. */
	public static void reply(HttpExchange exchange, byte[] body) throws IOException {
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/** A port of this machine where nothing listens. */
	public static int closedPort() throws IOException {
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			return socket.getLocalPort();
		}
	}

	/** Starts the home screen; closeHomes closes it again. */
	public static MainActivity startHome() {
		ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
		homes.add(home);
		return home.get();
	}

	/** Closes the home screens started since the last call (never through the exiting double Back). */
	public static void closeHomes() {
		for (ActivityController<MainActivity> home : homes) {
			home.pause().stop().destroy();
		}
		homes.clear();
	}
}
