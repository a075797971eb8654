/*
 * Runs fetchUpdateInfo away from the calling thread and reports the outcome to the checker's
 * handler as a message code: 4 with the new release's details, 3 when nothing newer exists, 5 when
 * the check throws.
 */
package com.ralralia.clean.util;

import android.os.Bundle;
import android.os.Message;

class UpdateCheckThread extends Thread {
		final UpdateChecker outer;

		UpdateCheckThread(UpdateChecker checker) {
			this.outer = checker;
		}

		@Override
		public void run() {
			try {
				boolean hasUpdate = outer.fetchUpdateInfo(outer.context);
				if (hasUpdate) {
					// The bundle copies the statics that fetchUpdateInfo has just written, while
					// UpdateHandler's case 4 reads those statics itself rather than the bundle.
					Message msg = Message.obtain();
					Bundle data = new Bundle();
					data.putString("info", UpdateChecker.intro);
					data.putString("size", UpdateChecker.size);
					data.putString("version", UpdateChecker.version);
					data.putString("downurl", UpdateChecker.url);
					msg.setData(data);
					msg.what = 4;
					outer.handler.sendMessage(msg);
				} else {
					outer.handler.sendEmptyMessage(3);
				}
			} catch (Exception e) {
				// Any failure ends here as message 5, including a non-numeric version part
				// rejected by Integer.parseInt in isNewerVersion.
				e.printStackTrace();
				outer.handler.sendEmptyMessage(5);
			}
		}
	}
