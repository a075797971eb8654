package com.ralralia.clean.desk;

import static com.ralralia.clean.desk.DeskHost.idle;
import static com.ralralia.clean.desk.DeskHost.window;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.ralralia.clean.ui.DeskActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The old desk service (nothing in the program starts it): its floating button, shown on request. */
@RunWith(RobolectricTestRunner.class)
public class DeskServiceTest {

	@Test
	public void showsTheButtonWhileTurnedOnAndTheScreenIsOn() {
		Context context = DeskHost.context();
		ServiceController<DeskService> controller = Robolectric.buildService(DeskService.class).create().startCommand(0, 1);
		assertNull(window(ImageView.class));

		context.sendBroadcast(new Intent("ACTION_DESK_SHOW"));
		idle();
		ImageView button = window(ImageView.class);
		assertNotNull(button);
		button.performClick();
		assertEquals(DeskActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

		context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		idle();
		assertNull(window(ImageView.class));
		context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		idle();
		assertNotNull(window(ImageView.class));

		context.sendBroadcast(new Intent("ACTION_DESK_HIDE"));
		idle();
		assertNull(window(ImageView.class));
		controller.destroy();
	}
}
