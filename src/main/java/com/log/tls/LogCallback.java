/*
 * Sink that Logger hands tagged messages to instead of android.util.Log.
 */
package com.log.tls;

public interface LogCallback {
	public void print(String tag, String message);
	public void printError(String tag, String message, Throwable error);
}
