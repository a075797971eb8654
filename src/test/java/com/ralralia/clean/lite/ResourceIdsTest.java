package com.ralralia.clean.lite;

import android.app.Application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceIdsTest {

	@Test
	public void numbersOfTheResourceTablesResolve() {
		Context context = RuntimeEnvironment.getApplication();
		// R$string.app_name and R$drawable.file_icon_default
		assertEquals("app_name", context.getResources().getResourceEntryName(0x7f0a0039));
		assertEquals(context.getString(R.string.app_name), context.getString(0x7f0a0039));
		assertEquals("file_icon_default", context.getResources().getResourceEntryName(0x7f0200aa));
		assertNotNull(context.getResources().getDrawable(0x7f0200aa, null));
	}
}
