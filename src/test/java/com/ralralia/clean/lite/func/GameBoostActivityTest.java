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
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.util.Prefs;
import com.ralralia.clean.testing.TestHost;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Game boost (ProcessActivity tv_recycle): saved games, launching a game after the kill of the
 * running apps, remove mode, auto-detection from the asset gdataout.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ProcessHost.ProcessMemoryShadow.class)
public class GameBoostActivityTest {

	private ActivityController<GameBoostActivity> controller;

	@Before
	public void freshBus() throws Exception {
		TestHost.freshEventBus();
	}

	@After
	public void closeScreen() {
		if (controller != null && !controller.get().isDestroyed()) {
			controller.pause().stop().destroy();
		}
	}

	private static GridView grid(GameBoostActivity screen) {
		return (GridView) screen.findViewById(R.id.app_grid);
	}

	/** The names the grid shows, the trailing "add" cell included. */
	private static List<String> cells(GameBoostActivity screen) {
		ListAdapter adapter = grid(screen).getAdapter();
		List<String> names = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			names.add(((TextView) adapter.getView(i, null, grid(screen)).findViewById(R.id.boost_app_name)).getText().toString());
		}
		return names;
	}

	private static void tap(GameBoostActivity screen, int position) {
		grid(screen).performItemClick(null, position, position);
	}

	private GameBoostActivity open() {
		controller = Robolectric.buildActivity(GameBoostActivity.class).setup();
		return controller.get();
	}

	@Test
	public void processScreenOpensGameBoost() throws Exception {
		runProcesses();
		ActivityController<ProcessActivity> processes = Robolectric.buildActivity(ProcessActivity.class).setup();
		ProcessActivity screen = processes.get();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_fail).getVisibility());

		screen.findViewById(R.id.tv_recycle).performClick();

		assertEquals(GameBoostActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertFalse(Prefs.isGameBoostHintVisible());
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.iv_fail).getVisibility());
		processes.pause().stop().destroy();
	}

	@Test
	public void savedGamesAreListedByLabelWithoutUninstalledOnes() throws Exception {
		install("org.example.games.zebra", "org.example.games.alpaca");
		Prefs.saveList("game", Arrays.asList("org.example.games.zebra", "org.example.games.gone", "org.example.games.alpaca"));
		GameBoostActivity screen = open();

		await(() -> grid(screen).getAdapter().getCount() == 3);
		assertEquals(Arrays.asList("alpaca", "zebra", screen.getString(R.string.tip_add_game)), cells(screen));
		assertEquals(Arrays.asList("org.example.games.alpaca", "org.example.games.zebra"), Prefs.getStringList("game"));

		tap(screen, 2);
		assertEquals(AddGameActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void tappingAGameKillsRunningAppsThenLaunchesIt() throws Exception {
		runProcesses("org.example.busy.app");
		install("org.example.games.racer");
		Prefs.saveList("game", Arrays.asList("org.example.games.racer"));
		GameBoostActivity screen = open();
		await(() -> grid(screen).getAdapter().getCount() == 2);
		shadowOf(screen).clearNextStartedActivities();

		tap(screen, 0);
		assertTrue(screen.pendingKill);
		await(() -> !screen.pendingKill);

		ActivityManager am = (ActivityManager) screen.getSystemService(Context.ACTIVITY_SERVICE);
		assertEquals("org.example.busy.app", shadowOf(am).getBackgroundPackage());
		Intent launched = shadowOf(screen).getNextStartedActivity();
		assertEquals("org.example.games.racer", launched.getComponent().getPackageName());
		assertEquals(Intent.ACTION_MAIN, launched.getAction());
	}

	@Test
	public void longPressEntersRemoveModeAndTapRemoves() throws Exception {
		install("org.example.games.chess", "org.example.games.darts");
		Prefs.saveList("game", Arrays.asList("org.example.games.chess", "org.example.games.darts"));
		GameBoostActivity screen = open();
		await(() -> grid(screen).getAdapter().getCount() == 3);

		grid(screen).getOnItemLongClickListener().onItemLongClick(grid(screen), null, 0, 0);
		assertTrue(screen.removeMode);
		// the "add" cell is hidden while removing
		assertEquals(Arrays.asList("chess", "darts"), cells(screen));
		tap(screen, 0);

		assertEquals(Arrays.asList("darts"), cells(screen));
		assertEquals(Arrays.asList("org.example.games.darts"), Prefs.getStringList("game"));
		screen.findViewById(R.id.btn_edit).performClick();
		assertFalse(screen.removeMode);
		// a saved list is not shown in boost mode, so the edit button first shows only the "add"
		// cell; the saved list stays
		assertEquals(Arrays.asList(screen.getString(R.string.tip_add_game)), cells(screen));
		assertEquals(Arrays.asList("org.example.games.darts"), Prefs.getStringList("game"));
	}

	@Test
	public void firstStartDetectsGamesFromTheAsset() throws Exception {
		install("com.king.candycrushsaga", "org.example.games.notes");
		assertFalse(Prefs.hasGameList());
		GameBoostActivity screen = open();

		await(() -> screen.isBoostMode() && grid(screen).getAdapter().getCount() == 2);
		assertEquals(Arrays.asList("candycrushsaga", screen.getString(R.string.tip_add_game)), cells(screen));
		assertEquals(Arrays.asList("com.king.candycrushsaga"), Prefs.getStringList("game"));
	}

	@Test
	public void detectionWithoutGamesShowsOnlyTheAddCell() throws Exception {
		install("org.example.games.notes");
		GameBoostActivity screen = open();

		await(() -> screen.isBoostMode() && grid(screen).getAdapter().getCount() == 1);
		assertEquals(Arrays.asList(screen.getString(R.string.tip_add_game)), cells(screen));
		assertFalse(Prefs.hasGameList());
	}
}
