package com.ralralia.clean.lite.func;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.db.PerformanceDbHelper;
import com.ralralia.clean.lite.db.SoftInfo;
import com.ralralia.clean.lite.ui.activity.MainActivity;
import com.ralralia.clean.testing.TestHost;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddJunkActivityTest {

	private HttpServer server;
	private final BlockingQueue<String> posts = new ArrayBlockingQueue<>(100);

	@Before
	public void setUp() throws Exception {
		JunkFixture.setUp();
		JunkFixture.installApp("com.tencent.mm", "WeChat");
		JunkFixture.put("tencent/MicroMsg/cache/a.tmp", 100);
		// the junk path server, on this machine
		server = TestHost.serve(exchange -> {
			try (InputStream in = exchange.getRequestBody()) {
				posts.add(exchange.getRequestURI().getPath() + " " + new String(in.readAllBytes(), StandardCharsets.UTF_8));
			}
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
	}

	@After
	public void tearDown() throws Exception {
		JunkFixture.tearDown();
		TestHost.stopServer(server);
	}

	/** Home, the junk tile, then the add-junk icon, as a user goes. */
	private AddJunkActivity openFromJunkScan() throws Exception {
		MainActivity home = JunkFixture.open(MainActivity.class, null);
		home.findViewById(R.id.rlmainmemory).performClick();
		ResActivity res = JunkFixture.open(ResActivity.class, JunkFixture.next(home));
		res.findViewById(R.id.add_junk_icon).performClick();
		Intent next = JunkFixture.next(res);
		assertEquals(AddJunkActivity.class.getName(), next.getComponent().getClassName());
		AddJunkActivity add = JunkFixture.open(AddJunkActivity.class, next);
		Spinner apps = (Spinner) add.findViewById(R.id.junk_select_app);
		JunkFixture.runUntil(() -> apps.getAdapter().getCount() > 0);
		return add;
	}

	/** Opens the folder picker and walks down to storage/tencent/MicroMsg/cache. */
	private static void pickFolder(AddJunkActivity add) {
		add.findViewById(R.id.junk_edit_path).performClick();
		AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
		for (String name : new String[] { "tencent", "MicroMsg", "cache" }) {
			int i = 0;
			while (!name.equals(picker.getListView().getAdapter().getItem(i))) {
				i++;
			}
			shadowOf(picker).clickOnItem(i);
		}
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void fill(AddJunkActivity add, String name, String remark) {
		((EditText) add.findViewById(R.id.junk_edit_name)).setText(name);
		((EditText) add.findViewById(R.id.junk_edit_desc)).setText(remark);
	}

	@Test
	public void addsTheJunkPathAndUploadsIt() throws Exception {
		AddJunkActivity add = openFromJunkScan();
		assertEquals("WeChat", ((Spinner) add.findViewById(R.id.junk_select_app)).getSelectedItem());
		pickFolder(add);
		assertTrue(((EditText) add.findViewById(R.id.junk_edit_path)).getText().toString().endsWith("/tencent/MicroMsg/cache"));
		fill(add, "WeChat cache", "pictures seen once");
		add.findViewById(R.id.radio_second).performClick();
		add.findViewById(R.id.junk_btn_confirm).performClick();

		assertEquals(add.getString(R.string.junk_select_add_success), ShadowToast.getTextOfLatestToast());
		List<SoftInfo> stored = PerformanceDbHelper.getInstance().querySoftInfos("com.tencent.mm");
		assertEquals(1, stored.size());
		assertEquals("/tencent/MicroMsg/cache", stored.get(0).getPath());
		assertEquals("WeChat cache", stored.get(0).getKind());
		assertEquals("true", stored.get(0).getAlert());

		// the statistics reports of the start come to the same server
		String post = posts.poll(10, TimeUnit.SECONDS);
		while (post != null && !post.startsWith("/paths/")) {
			post = posts.poll(10, TimeUnit.SECONDS);
		}
		assertTrue(post, post.startsWith("/paths/uploadPathFiles.php data="));
		JSONObject json = new JSONObject(URLDecoder.decode(post.substring(post.indexOf('=') + 1), "UTF-8"));
		assertEquals("com.tencent.mm", json.getString("pkg"));
		assertEquals("/tencent/MicroMsg/cache", json.getString("path"));
		assertEquals("pictures seen once", json.getString("remark"));
	}

	@Test
	public void rejectsAMissingNameOrAPathAlreadyListed() throws Exception {
		AddJunkActivity add = openFromJunkScan();
		pickFolder(add);
		fill(add, "", "remark");
		add.findViewById(R.id.junk_btn_confirm).performClick();
		assertEquals(add.getString(R.string.junk_edit_invalid_name), ShadowToast.getTextOfLatestToast());
		assertTrue(PerformanceDbHelper.getInstance().querySoftInfos("com.tencent.mm").isEmpty());

		fill(add, "cache", "remark");
		add.findViewById(R.id.junk_btn_confirm).performClick();
		add.findViewById(R.id.junk_btn_confirm).performClick();
		assertEquals(add.getString(R.string.junk_select_duplicated), ShadowToast.getTextOfLatestToast());
		assertEquals(1, PerformanceDbHelper.getInstance().querySoftInfos("com.tencent.mm").size());
	}
}
