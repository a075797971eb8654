package com.ralralia.clean.lite.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.util.UpdateChecker;

@SuppressLint("HandlerLeak")
class UpdateMessageHandler extends Handler {
	
	final MainActivity activity;
	
	UpdateMessageHandler(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Messages arriving after the wait dialog closed are dropped, so a late result shows nothing.
		if (activity.updater.isTextDialogShowing())
			switch (msg.what) {
			// Every handled case closes the wait dialog, so only the first of 3, 4 or 5 takes effect;
			// the texts of 3 and 5 show as a toast, which outlives the dialog.
			case 3:
				Toast.makeText(activity, activity.getResources().getString(R.string.updator_not_wifi), Toast.LENGTH_LONG).show();
				activity.updater.dismissTextDialog();
				break;

			case 4: {
				// Case 4 expects info, size, version and downurl in the message data.
				Bundle data = msg.getData();
				String info = data.getString("info");
				String size = data.getString("size");
				String ver = data.getString("version");
				String url = data.getString("downurl");
				UpdateChecker u = new UpdateChecker(activity);
				u.showUpdateDialog(ver, size, info, url);
				activity.updater.dismissTextDialog();
			}
				break;
			case 5:
				Toast.makeText(activity, activity.getResources().getString(R.string.updator_not_wifi1), Toast.LENGTH_LONG).show();
				activity.updater.dismissTextDialog();
				break;
			default:
				break;
			}
	}
}
