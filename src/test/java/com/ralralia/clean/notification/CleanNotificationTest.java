package com.ralralia.clean.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;

import com.ralralia.clean.desk.DeskHost;
import com.ralralia.clean.desk.FloatService;
import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.SpeedActivity;
import com.ralralia.clean.lite.ui.activity.GuideActivity;
import com.ralralia.clean.lite.util.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The ongoing clean notification the desk service posts, and its buttons. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CleanNotificationTest {

	private Application context;
	private FloatService service;

	@Before
	public void setUp() {
		DeskHost.setUp();
		context = RuntimeEnvironment.getApplication();
	}

	private Notification posted() {
		return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
	}

	/** Taps the button of the notification; the host hands a service intent to the service. */
	private Intent tap(int id) {
		View v = posted().contentView.apply(context, new FrameLayout(context));
		v.findViewById(id).performClick();
		DeskHost.idle();
		Intent toService = shadowOf(context).getNextStartedService();
		if (toService != null) {
			assertEquals(FloatService.class.getName(), toService.getComponent().getClassName());
			service.onStartCommand(toService, 0, 2);
			DeskHost.idle();
		}
		return shadowOf(context).getNextStartedActivity();
	}

	@Test
	public void buttonsOpenTheAppCameraDialerMessagingAndHome() {
		service = DeskHost.startService();
		shadowOf(context).clearStartedServices();
		assertEquals(GuideActivity.class.getName(), tap(R.id.clean_guide_memory_button).getComponent().getClassName());
		assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, tap(R.id.clean_guide_shortcut5_button).getAction());
		assertTrue(tap(R.id.clean_guide_desktop_button).hasCategory(Intent.CATEGORY_HOME));

		// the speed boost before dialing and messaging is on by default
		assertEquals(SpeedActivity.class.getName(), tap(R.id.btn_cleansd).getComponent().getClassName());
		assertEquals(SpeedActivity.class.getName(), tap(R.id.clean_guide_shortcut6_button).getComponent().getClassName());
	}

	@Test
	public void stopButtonGoesHomeAndCleansWithTheFloatingAnimation() {
		DeskHost.onLauncher();
		service = DeskHost.startService();
		shadowOf(context).clearStartedServices();
		Intent home = tap(R.id.clean_guide_shortcut4_button);
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
		assertNotNull(DeskHost.window(com.ralralia.clean.desk.floatcleaner.MemoryFloatView.class));
	}

	@Test
	public void styleAndSwitchComeFromTheNotifySettings() {
		Prefs.setNotifyMode(1);
		service = DeskHost.startService();
		assertEquals(R.layout.notification_clean_light, posted().contentView.getLayoutId());

		Prefs.setNotifyMode(0);
		context.sendBroadcast(new Intent("ACTION_NOTIFY_UPDATE"));
		DeskHost.idle();
		assertEquals(R.layout.notification_clean_colored, posted().contentView.getLayoutId());

		Prefs.setNotifyEnabled(false);
		context.sendBroadcast(new Intent("ACTION_NOTIFY"));
		DeskHost.idle();
		assertNull(posted());
		Prefs.setNotifyEnabled(true);
		context.sendBroadcast(new Intent("ACTION_NOTIFY"));
		DeskHost.idle();
		assertNotNull(posted());
	}
}
