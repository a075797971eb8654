/*
 * Turns UpdateCheckThread's result codes into UI on the handler's Looper thread: 4 opens the
 * update dialog, 3 and 5 show the update_message_nofound and update_message_faile toasts unless
 * the check is silent, and other codes are ignored.
 */
package com.ralralia.clean.util;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ralralia.clean.R;

class UpdateHandler extends Handler {
		final UpdateChecker outer;

		UpdateHandler(UpdateChecker outer) {
			this.outer = outer;
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 3:
				if (!outer.silent)
					Toast.makeText(outer.context, R.string.update_message_nofound,
							Toast.LENGTH_SHORT).show();
				break;
			case 4:
				outer.showUpdateDialog();
				break;
			case 5:
				if (!outer.silent)
					Toast.makeText(outer.context, R.string.update_message_faile,
							Toast.LENGTH_SHORT).show();
				break;
			}
		}
	}
