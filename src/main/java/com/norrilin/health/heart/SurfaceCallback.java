package com.norrilin.health.heart;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Shows the camera preview on the surface with the torch on and the frames going to
 * PreviewFrameCallback. Nothing happens while no camera could be opened.
 */
class SurfaceCallback implements SurfaceHolder.Callback {

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Camera camera = HeartRateMonitor.heartCamera;
		if (camera == null) {
			return;
		}
		try {
			camera.setPreviewDisplay(HeartRateMonitor.heartSurfaceHolder);
			camera.setPreviewCallback(HeartRateMonitor.previewCallback);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		Camera camera = HeartRateMonitor.heartCamera;
		if (camera == null) {
			return;
		}
		Camera.Parameters parameters = camera.getParameters();
		parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
		// Without a supported size that fits, the camera keeps its current one.
		Camera.Size size = HeartRateMonitor.getOptimalPreviewSize(width, height, parameters);
		if (size != null) {
			parameters.setPreviewSize(size.width, size.height);
		}
		camera.setParameters(parameters);
		camera.startPreview();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// onPause stops the preview and releases the camera.
	}
}
