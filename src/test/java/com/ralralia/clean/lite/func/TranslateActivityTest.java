package com.ralralia.clean.lite.func;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.testing.TestHost;
import com.ralralia.clean.util.LanguageEntry;
import com.ralralia.clean.util.TranslationUtil;
import com.sun.net.httpserver.HttpServer;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TranslateActivityTest {

	private HttpServer server;
	private final List<String> posts = Collections.synchronizedList(new ArrayList<String>());

	private void startServer() throws Exception {
		server = TestHost.serve(exchange -> {
			String body = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
			posts.add(exchange.getRequestURI().getPath() + " " + URLDecoder.decode(body, "UTF-8"));
			TestHost.reply(exchange, "{\"status\":1,\"msg\":\"ok\"}".getBytes("UTF-8"));
		});
	}

	@After
	public void stopServer() {
		TestHost.stopServer(server);
	}

	private static TranslateActivity openFromLanguageScreen() {
		Intent languages = new Intent().putExtra("currentLanguage", "device");
		LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class, languages).setup().get();
		language.findViewById(R.id.img_translate).performClick();
		Intent open = shadowOf(language).getNextStartedActivity();
		assertEquals(TranslateActivity.class.getName(), open.getComponent().getClassName());
		return Robolectric.buildActivity(TranslateActivity.class, open).setup().get();
	}

	private static int positionOf(TranslateActivity activity, String name) {
		for (int i = 0; i < activity.items.size(); i++) {
			if (activity.items.get(i).getResname().equals(name)) {
				return i;
			}
		}
		throw new AssertionError(name);
	}

	private static String waitForToast() throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void listsEveryStringAndAnEditIsSavedAndShown() {
		TranslateActivity activity = openFromLanguageScreen();
		ListView list = (ListView) activity.findViewById(R.id.translation_listview);
		assertEquals(com.ralralia.clean.R.string.class.getDeclaredFields().length, list.getAdapter().getCount());

		int position = positionOf(activity, "app_name");
		View row = list.getAdapter().getView(position, null, list);
		assertEquals(activity.getString(R.string.app_name), ((TextView) row.findViewById(R.id.tl_item_name)).getText().toString());
		assertEquals(activity.getString(R.string.translate_new), ((TextView) row.findViewById(R.id.tl_item_detail)).getText().toString());

		list.performItemClick(row, position, position);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.translate_detail_et_translation)).setText("Nettoyeur");
		dialog.findViewById(R.id.dialog_btn_ok).performClick();

		assertEquals("Nettoyeur", TranslationUtil.loadTranslations(activity, "custom").get(R.string.app_name));
		row = list.getAdapter().getView(position, null, list);
		assertEquals("Nettoyeur", ((TextView) row.findViewById(R.id.tl_item_detail)).getText().toString());
		// a new visit lists the saved text
		TranslateActivity again = Robolectric.buildActivity(TranslateActivity.class).setup().get();
		assertEquals("Nettoyeur", again.items.get(positionOf(again, "app_name")).getTranslation());
	}

	@Test
	public void uploadPostsTheSavedTranslationsToTheServer() throws Exception {
		startServer();
		TranslateActivity activity = openFromLanguageScreen();
		LanguageEntry entry = activity.items.get(positionOf(activity, "app_name"));
		entry.setTranslation("Nettoyeur");
		TranslationUtil.saveEntry(activity, entry);

		activity.findViewById(R.id.add_button).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.translate_input_et_name)).setText("French");
		((EditText) dialog.findViewById(R.id.translate_input_et_value)).setText("me@example.com");
		dialog.findViewById(R.id.dialog_btn_ok).performClick();

		assertEquals(activity.getString(R.string.translate_upload_success), waitForToast());
		assertEquals(1, posts.size());
		String post = posts.get(0);
		assertTrue(post, post.startsWith("/translate.php "));
		assertTrue(post, post.contains("am=me@example.com"));
		assertTrue(post, post.contains("f=French"));
		assertTrue(post, post.contains("a=[{\"key\":\"app_name\",\"value\":\"Nettoyeur\"}]"));
	}

	@Test
	public void uploadNeedsBothInputsAndSomeTranslationAndReportsAFailedPost() throws Exception {
		startServer();
		TranslateActivity activity = openFromLanguageScreen();
		activity.findViewById(R.id.add_button).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.translate_input_et_name)).setText("French");
		dialog.findViewById(R.id.dialog_btn_ok).performClick();
		assertEquals(activity.getString(R.string.translate_input_missing_prompt), ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());

		((EditText) dialog.findViewById(R.id.translate_input_et_value)).setText("me@example.com");
		dialog.findViewById(R.id.dialog_btn_ok).performClick();
		ShadowToast.reset();
		assertEquals(activity.getString(R.string.translate_upload_no_translation), waitForToast());
		assertEquals(0, posts.size());

		server.stop(0);
		server = null;
		activity.items.get(0).setTranslation("x");
		activity.findViewById(R.id.add_button).performClick();
		dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.translate_input_et_name)).setText("French");
		((EditText) dialog.findViewById(R.id.translate_input_et_value)).setText("me@example.com");
		dialog.findViewById(R.id.dialog_btn_ok).performClick();
		ShadowToast.reset();
		assertEquals(activity.getString(R.string.translate_upload_fail), waitForToast());
	}
}
