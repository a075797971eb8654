package com.ralralia.clean.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralralia.clean.lite.util.Prefs;
import com.ralralia.clean.testing.TestHost;
import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ToolAppTest {

	private HttpServer server;
	private final List<String> posts = Collections.synchronizedList(new ArrayList<String>());

	private void startServer() throws Exception {
		server = TestHost.serve(exchange -> {
			String body = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
			posts.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " " + body);
			TestHost.reply(exchange, "{\"status\":\"1\"}".getBytes("UTF-8"));
		});
	}

	@After
	public void stopServer() {
		TestHost.stopServer(server);
	}

	@Test
	public void firstManualStartPostsActivationAndDailyStartup() throws Exception {
		startServer();
		// today's update check is marked done: it goes to the update server, not to these reports
		Prefs.putInt(com.ralralia.clean.statistics.utils.DateUtils.getCurDate() + "checkupdate", 1);
		ToolApp.startup(0);
		long end = System.currentTimeMillis() + 10000;
		while (posts.size() < 2 && System.currentTimeMillis() < end) {
			Thread.sleep(50);
		}
		List<String> paths = new ArrayList<String>();
		for (String post : posts) {
			assertTrue(post, post.startsWith("POST "));
			paths.add(post.split(" ")[1]);
		}
		Collections.sort(paths);
		assertEquals("[/appuse.php, /appuse.php]", paths.toString());
		assertEquals(1, Prefs.getActiveState());
		// the encrypted payload is posted, never the plain record
		for (String post : posts) {
			assertTrue(post, !post.contains("servicename"));
		}
	}

	@Test
	public void nothingIsSentOffline() throws Exception {
		startServer();
		org.robolectric.Shadows.shadowOf(
				(android.net.ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
						.getSystemService(android.content.Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		ToolApp.startup(0);
		Thread.sleep(500);
		assertEquals(0, posts.size());
		assertEquals(0, Prefs.getActiveState());
	}

	@Test
	public void checkFilesPostsTheDeviceDataAndReturnsTheBody() throws Exception {
		startServer();
		String body = new EncriptAppCheckUpdate().doCheck("0");
		assertEquals("{\"status\":\"1\"}", body);
		assertEquals(1, posts.size());
		assertTrue(posts.get(0), posts.get(0).startsWith("POST /checkfiles.php "));
	}

	@Test
	public void deviceActivationKeepsTheFirstTime() {
		ToolAgent.initDevice(org.robolectric.RuntimeEnvironment.getApplication());
		long first = Prefs.getActiveTime();
		assertTrue(first > 0);
		Prefs.setActiveTime(first - 1000);
		ToolAgent.initDevice(org.robolectric.RuntimeEnvironment.getApplication());
		assertEquals(first - 1000, Prefs.getActiveTime());
	}
}
