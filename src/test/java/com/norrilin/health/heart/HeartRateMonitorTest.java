package com.norrilin.health.heart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralralia.clean.R;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * The heart-rate monitor, started by intent: a finger on the lens turns the preview frames red in
 * the rhythm of the pulse, which the screen counts into beats per minute.
 */
@RunWith(RobolectricTestRunner.class)
public class HeartRateMonitorTest {

	private static final int FRAME_MS = 25;
	private ActivityController<HeartRateMonitor> controller;
	private HeartRateMonitor screen;

	@Before
	public void setUp() {
		// a fresh process holds no camera; the host plays any sound it is given
		HeartRateMonitor.heartCamera = null;
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		controller = Robolectric.buildActivity(HeartRateMonitor.class).setup();
		screen = controller.get();
		SurfaceView preview = (SurfaceView) screen.findViewById(R.id.preview);
		for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(preview.getHolder());
			callback.surfaceChanged(preview.getHolder(), 0, 320, 240);
		}
	}

	/** Frames of a finger lit by the torch, brighter and darker with a pulse of the given rate. */
	private void feed(int bpm, int frames) {
		Camera camera = HeartRateMonitor.heartCamera;
		Camera.Size size = camera.getParameters().getPreviewSize();
		ShadowCamera shadow = shadowOf(camera);
		double period = 60000.0 / bpm / FRAME_MS;
		for (int f = 0; f < frames; f++) {
			byte[] frame = new byte[size.width * size.height * 3 / 2];
			Arrays.fill(frame, 0, size.width * size.height, (byte) Math.round(120 + 20 * Math.sin(2 * Math.PI * f / period)));
			Arrays.fill(frame, size.width * size.height, frame.length, (byte) 128);
			shadow.invokePreviewCallback(frame);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MS));
		}
	}

	private String rate() {
		return ((TextView) screen.findViewById(R.id.heart_rate)).getText().toString();
	}

	private int statusIcon() {
		return shadowOf(((ImageView) screen.findViewById(R.id.icon_status)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void aPulseOf96IsShownAsNormalWithBeatsAndBeeps() {
		Camera camera = HeartRateMonitor.heartCamera;
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
		assertTrue(shadowOf(camera).isPreviewing());

		// ten seconds of frames
		feed(96, 401);
		assertEquals("96", rate());
		assertEquals(screen.getResources().getColor(R.color.white), ((TextView) screen.findViewById(R.id.heart_rate)).getCurrentTextColor());
		assertEquals(R.drawable.ok_icon_off, statusIcon());
		assertTrue(Arrays.stream(HeartbeatView.beatValues).anyMatch(v -> v == 1));
		assertTrue(shadowOf(HeartRateMonitor.beepPlayer).getState() == ShadowMediaPlayer.State.STARTED
				|| shadowOf(HeartRateMonitor.beepPlayer).getState() == ShadowMediaPlayer.State.PLAYBACK_COMPLETED);
	}

	@Test
	public void aPulseOf120IsShownAsOutOfRange() {
		feed(120, 401);
		assertEquals("120", rate());
		assertEquals(screen.getResources().getColor(R.color.yellow), ((TextView) screen.findViewById(R.id.heart_rate)).getCurrentTextColor());
		assertEquals(R.drawable.waring_icon_off, statusIcon());
	}

	@Test
	public void anOverexposedLensGivesNoReading() {
		Camera camera = HeartRateMonitor.heartCamera;
		Camera.Size size = camera.getParameters().getPreviewSize();
		byte[] white = new byte[size.width * size.height * 3 / 2];
		Arrays.fill(white, (byte) 255);
		for (int f = 0; f < 401; f++) {
			shadowOf(camera).invokePreviewCallback(white);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MS));
		}
		assertEquals("", rate());
	}

	@Test
	public void shareSendsTheReadingAndBackReleasesTheCamera() {
		feed(96, 401);
		screen.findViewById(R.id.share_button).performClick();
		Intent sent = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals(String.format(screen.getString(R.string.share_value), "96") + screen.getString(R.string.share_url),
				sent.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(screen.getString(R.string.success), ShadowToast.getTextOfLatestToast());

		Camera camera = HeartRateMonitor.heartCamera;
		screen.findViewById(R.id.back_button).performClick();
		controller.pause();
		assertTrue(screen.isFinishing());
		assertTrue(shadowOf(camera).isReleased());
		assertNull(HeartRateMonitor.heartCamera);
	}
}
