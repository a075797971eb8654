/*
 * Callbacks for reporting scan results as LabeledPath, integer progress and status text.
 */
package com.ralralia.clean.lite.func.scan;

/**
 * 扫描结果监听器
 */
public interface ScanResultListener {

	/**
	 * 扫描结果
	 * 
	 * @param labeledPath
	 */
	public void onScanResult(LabeledPath labeledPath);

	public void onProgress(int p);

	public void onStatus(String status);
}
