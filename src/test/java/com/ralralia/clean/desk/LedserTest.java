package com.ralralia.clean.desk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

/** The torch service: the camera's flash is on while it runs. */
@RunWith(RobolectricTestRunner.class)
public class LedserTest {

	@Test
	public void torchIsOnWhileStartedAndTheCameraIsFreedOnStop() {
		ServiceController<Ledser> controller = Robolectric.buildService(Ledser.class).create().startCommand(0, 1);
		Camera camera = ReflectionHelpers.getField(controller.get(), "camera");
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
		assertTrue(shadowOf(camera).isPreviewing());

		controller.destroy();
		assertTrue(shadowOf(camera).isReleased());
		assertNull(ReflectionHelpers.getField(controller.get(), "camera"));
	}
}
