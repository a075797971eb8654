package com.ralralia.clean.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralralia.clean.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The old language picker, started by intent with "currentLanguage" and "languageList": a tap
 * returns the picked language, back returns nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class LanguageActivityTest {

	@Before
	public void setUp() {
		OldHost.freshProcess();
	}

	private LanguageActivity open() {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(context, LanguageActivity.class).putExtra("currentLanguage", "en")
				.putStringArrayListExtra("languageList", new ArrayList<>(Arrays.asList("default", "en", "fr")));
		return Robolectric.buildActivity(LanguageActivity.class, intent).setup().get();
	}

	@Test
	public void aTapReturnsThePickedLanguage() {
		LanguageActivity screen = open();
		assertEquals(screen.getString(R.string.language_title), ((TextView) screen.findViewById(R.id.language_title)).getText().toString());
		ListView list = (ListView) screen.findViewById(R.id.language_list);
		assertEquals(3, list.getAdapter().getCount());
		View english = list.getAdapter().getView(1, null, list);
		assertEquals("English", ((TextView) english.findViewById(R.id.language_name)).getText().toString());
		assertEquals(View.VISIBLE, english.findViewById(R.id.language_selected).getVisibility());
		assertEquals(View.INVISIBLE, list.getAdapter().getView(2, null, list).findViewById(R.id.language_selected).getVisibility());

		list.performItemClick(null, 2, 2);
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals("fr", shadowOf(screen).getResultIntent().getStringExtra("currentLanguage"));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void backReturnsNothing() {
		LanguageActivity screen = open();
		screen.findViewById(R.id.back_button).performClick();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
		assertTrue(screen.isFinishing());
	}
}
