/*
 * Callbacks keyed by task id for items, a final result and progress.
 */
package com.ralralia.clean.lite.func.task;

public interface TaskResultListener {
	public void onItem(String tid, String key, String value);

	public void onResult(String tid, Integer result);

	public void onProgress(String tid);
}
