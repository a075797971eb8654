/*
 * Callback that receives each ScanInfo result and each change in scan state.
 */
package me.velnenia.sdk;

public interface SdkCallback {
	public void onResult(ScanInfo junk);

	public void onStateChanged(boolean finished);
}
