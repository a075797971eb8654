/*
 * Runs the translation upload off the UI thread. It converts the activity's items into entries and
 * reports code 2 when there are none. Otherwise it uploads them with the pending name, pending
 * value and target language, then reports 0 or 1.
 */
package com.ralralia.clean.lite.func;

import com.ralralia.clean.util.TranslationItem;
import com.ralralia.clean.util.TranslationUtil;

import java.util.List;

class TranslateWorkerThread extends Thread {
	
	final TranslateActivity activity;
	
	TranslateWorkerThread(TranslateActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		List<TranslationItem> entries = TranslationUtil
				.toHashEntries(activity.items);
		if (entries.size() == 0) {
			activity.handler.sendEmptyMessage(2);
		} else {

			boolean result = TranslationUtil.uploadTranslations(entries,
					activity.pendingName, activity.pendingValue, activity.getTargetLanguage());
			if (result) {
				activity.handler.sendEmptyMessage(0);
			} else {
				activity.handler.sendEmptyMessage(1);
			}
		}
		super.run();
	}
}
