package com.ralralia.clean.mgr;

import android.content.Context;

import com.ralralia.clean.R;
import com.ralralia.clean.biz.PrivateCategory;

import java.util.ArrayList;

/**
 * The privacy scan: the SMS store and the call log, one category each (SMS at index 0, call log
 * at index 1).
 */
public class PrivateManager {

	public interface ScanCallback {
		void onProgress(int done, int total);

		void onFinished(PrivateManager manager);
	}

	private final Context context;
	private final ScanCallback callback;
	private final ArrayList categories = new ArrayList();
	private SmsMessageManager smsManager;
	private CallLogManager callLogManager;

	public PrivateManager(Context context, ScanCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	public void loadCategories() {
		categories.clear();
		smsManager = new SmsMessageManager(context);
		smsManager.load();
		if (callback != null) {
			callback.onProgress(1, 2);
		}
		callLogManager = new CallLogManager(context);
		callLogManager.init();
		if (callback != null) {
			callback.onProgress(2, 2);
		}
		categories.add(new PrivateCategory(context.getString(R.string.sms_log),
				String.format(context.getString(R.string.private_sms_summary), smsManager.getCount()),
				context.getResources().getDrawable(R.drawable.sms)));
		categories.add(new PrivateCategory(context.getString(R.string.call_log),
				String.format(context.getString(R.string.private_call_summary), callLogManager.getCount()),
				context.getResources().getDrawable(R.drawable.call_log_icon)));
		if (callback != null) {
			callback.onFinished(this);
		}
	}

	public ArrayList getCategories() {
		return categories;
	}

	public SmsMessageManager getSmsManager() {
		return smsManager;
	}

	public CallLogManager getCallLogManager() {
		return callLogManager;
	}
}
