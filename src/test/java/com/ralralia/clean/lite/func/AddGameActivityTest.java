package com.ralralia.clean.lite.func;

import static com.ralralia.clean.lite.func.ProcessHost.install;
import static com.ralralia.clean.lite.func.ProcessHost.runProcesses;
import static com.ralralia.clean.testing.TestHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.appscan.PackageItem;
import com.ralralia.clean.lite.util.Prefs;
import com.ralralia.clean.testing.TestHost;
import com.sun.net.httpserver.HttpServer;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Adding a game (GameBoostActivity "add" cell): the app leaves the pick list, joins the saved game
 * list and is posted to the game server, here a server on this machine.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ProcessHost.ProcessMemoryShadow.class)
public class AddGameActivityTest {

	private HttpServer server;
	private final List<String> posted = new CopyOnWriteArrayList<>();

	@Before
	public void localServer() throws Exception {
		TestHost.freshEventBus();
		server = TestHost.serve(exchange -> {
			posted.add(exchange.getRequestURI().getPath() + "?" + exchange.getRequestURI().getQuery());
			byte[] body = "ok".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
	}

	@After
	public void stopServer() {
		TestHost.stopServer(server);
	}

	private static void network(int type) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
	}

	private static List<String> rows(AddGameActivity screen) {
		ListAdapter adapter = ((ListView) screen.findViewById(R.id.game_list)).getAdapter();
		List<String> names = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			names.add(((TextView) adapter.getView(i, null, null).findViewById(R.id.row_title)).getText().toString());
		}
		return names;
	}

	private static void add(AddGameActivity screen, String label) {
		ListAdapter adapter = ((ListView) screen.findViewById(R.id.game_list)).getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, null);
			if (label.equals(((TextView) row.findViewById(R.id.row_title)).getText().toString())) {
				row.findViewById(R.id.row_action).performClick();
				return;
			}
		}
		throw new AssertionError(label + " not listed");
	}

	@Test
	public void addedGameIsSavedPostedAndLaunchedAfterTheKill() throws Exception {
		network(ConnectivityManager.TYPE_WIFI);
		runProcesses("org.example.add.busy");
		install("org.example.add.kart", "org.example.add.saved");
		Prefs.saveList("game", Arrays.asList("org.example.add.saved"));
		ActivityController<GameBoostActivity> boost = Robolectric.buildActivity(GameBoostActivity.class).setup();
		GameBoostActivity games = boost.get();
		GridView grid = (GridView) games.findViewById(R.id.app_grid);
		await(() -> grid.getAdapter().getCount() == 2);
		grid.performItemClick(null, 1, 1);
		Intent open = shadowOf(games).getNextStartedActivity();
		assertEquals(AddGameActivity.class.getName(), open.getComponent().getClassName());
		boost.pause().stop();

		ActivityController<AddGameActivity> controller = Robolectric.buildActivity(AddGameActivity.class, open).setup();
		AddGameActivity screen = controller.get();
		await(() -> rows(screen).contains("kart"));
		// games already saved are not offered
		assertFalse(rows(screen).contains("saved"));

		add(screen, "kart");

		assertFalse(rows(screen).contains("kart"));
		assertEquals(Arrays.asList("org.example.add.saved", "org.example.add.kart"), Prefs.getStringList("game"));
		await(() -> posted.size() == 1);
		assertEquals("/gamesadd.php?name=kart&apkname=org.example.add.kart", posted.get(0));
		screen.findViewById(R.id.top_back_btn).performClick();
		assertTrue(screen.isFinishing());
		controller.pause().stop().destroy();

		// back on game boost the new game is listed and starts after the running apps were killed
		boost.restart().start().resume();
		await(() -> grid.getAdapter().getCount() == 3);
		int kart = -1;
		for (int i = 0; i < 2; i++) {
			if ("org.example.add.kart".equals(((PackageItem) grid.getAdapter().getItem(i)).getPackageName())) {
				kart = i;
			}
		}
		shadowOf(games).clearNextStartedActivities();
		grid.performItemClick(null, kart, kart);
		await(() -> !games.pendingKill);
		ActivityManager am = (ActivityManager) games.getSystemService(Context.ACTIVITY_SERVICE);
		assertEquals("org.example.add.busy", shadowOf(am).getBackgroundPackage());
		assertEquals("org.example.add.kart", shadowOf(games).getNextStartedActivity().getComponent().getPackageName());
		boost.pause().stop().destroy();
	}

	@Test
	public void withoutWifiTheGameIsSavedButNotPosted() throws Exception {
		network(ConnectivityManager.TYPE_MOBILE);
		install("org.example.add.puzzle");
		ActivityController<AddGameActivity> controller = Robolectric.buildActivity(AddGameActivity.class).setup();
		AddGameActivity screen = controller.get();
		await(() -> rows(screen).contains("puzzle"));

		add(screen, "puzzle");

		assertEquals(Arrays.asList("org.example.add.puzzle"), Prefs.getStringList("game"));
		Thread.sleep(300);
		assertTrue(posted.isEmpty());
		controller.pause().stop().destroy();
	}
}
