package com.ralralia.clean.listener;

/**
 * Hears the progress of a load: the item just handled, how many there are and how many are done.
 */
public interface ProgressListener {
	void onProgress(String label, int total, int done);
}
