package com.norrilin.health.heart;

import android.hardware.Camera;

/**
 * Feeds each preview frame's average red to the pulse processor. A frame that arrives while the
 * previous one is still being measured is dropped.
 */
class PreviewFrameCallback implements Camera.PreviewCallback {

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		if (data == null || camera == null) {
			return;
		}
		if (!HeartRateMonitor.measuring.compareAndSet(false, true)) {
			return;
		}
		try {
			Camera.Size size = camera.getParameters().getPreviewSize();
			if (size != null) {
				int red = HeartRateMonitor.frameBuffer.averageRed(data, size.width, size.height);
				HeartRateMonitor.pulseProcessor.onFrame(red);
			}
		} finally {
			HeartRateMonitor.measuring.set(false);
		}
	}
}
