package me.velnenia.sdk;

/**
 * Receives the junk scan started by CleanSdk.start: onScanStart, one onItemFound per junk item,
 * onProgress(kind of the part, items it found) after each part of the scan (JunkScanner.KIND_*),
 * then onScanFinished; a scan ended by CleanSdk.shutdown reports onScanCanceled before
 * onScanFinished.
 */
public interface ScanListener {
	public void onScanStart();

	public void onScanCanceled();

	public void onItemFound(ScanInfo item);

	public void onProgress(int kind, int found);

	public void onScanFinished();
}
