package com.ralralia.clean.lite.util;

/**
 * Marks scan activity: update() records when a scan last reported something.
 */
public class ScanState {

	private static volatile long lastUpdateTime = 0L;

	public static void update() {
		lastUpdateTime = System.currentTimeMillis();
	}
}
