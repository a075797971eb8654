/*
 * Service that uses the camera flash as a torch. onCreate opens the camera and starts its preview,
 * and starting or binding turns the torch on. Unbinding or destroying turns it off and releases
 * the camera.
 */
package com.ralralia.clean.desk;

import android.app.Service;
import android.content.Intent;
import android.hardware.Camera;
import android.os.IBinder;

public class Ledser extends Service {
	private Camera camera = null;
	private Camera.Parameters parameters = null;

	/**
	 * Reads the current parameters, sets torch or off mode, and writes them back. Any exception is
	 * swallowed, which leaves the flash as it was.
	 */
	private void setTorch(boolean on) {
		try {
			parameters = camera.getParameters();
			if (parameters != null) {
				if (on)
					parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
				else
					parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);

				camera.setParameters(parameters);
			}
		} catch (Exception e) {

		}
	}

	@Override
	public IBinder onBind(Intent arg0) {
		if (camera != null) {
			// 开启
			setTorch(true);
		}

		return null;
	}

	@Override
	public void onCreate() {
		camera = Camera.open();

		if (camera != null) {
			camera.startPreview();
		}
	}

	@Override
	public void onDestroy() {
		if (camera != null) {
			// 关闭
			setTorch(false);
			camera.release();
			camera = null;
		}
	}

	@Override
	public void onStart(Intent intent, int startId) {
		if (camera != null) {
			// 开启
			setTorch(true);
		}
	}

	@Override
	public boolean onUnbind(Intent intent) {
		if (camera != null) {
			// 关闭
			setTorch(false);
			camera.release();
			camera = null;
		}
		return super.onUnbind(intent);
	}
}
