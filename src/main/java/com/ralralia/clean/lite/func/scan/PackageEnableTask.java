/*
 * Background task that calls ProcessKiller2.killProcess for one package or for a ";"-separated
 * list, returning true only if every call succeeds. When a handler is set, each entry must read
 * "package__label": the label is sent to the handler with the entry's index as what, and the
 * package part goes to killProcess. Without a handler, each entry is passed whole.
 */
package com.ralralia.clean.lite.func.scan;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ralralia.clean.lite.BaseApplication;
import com.ralralia.clean.lite.util.ProcessKiller2;

public class PackageEnableTask extends BaseAsyncTask {
	private String packageNames;
	private Handler handler;

	/**
	 * The handler starts as null; setHandler has to be called before execute for the
	 * "package__label" form to apply.
	 */
	public PackageEnableTask(String packageName) {
		packageNames = packageName;
		handler = null;
	}

	@Override
	protected Boolean runInBackground(Void... params) {
		Boolean bRet = null;
		try {
			// A null or empty string counts as success without any call.
			if (TextUtils.isEmpty(packageNames)) {
				bRet = true;
			} else if (packageNames.contains(";")) {
				String[] packages = packageNames.split(";");
				// A lone ";" splits into no entries and so gives true.
				if (packages == null || packages.length <= 0) {
					bRet = true;
				} else {
					boolean result = true;
					for (int i = 0; i < packages.length; i++) {
						String pkg = packages[i];
						if (isCancelled()) {
							// Cancellation returns null, which BaseAsyncTask passes on as the
							// result.
							return bRet;
						} else {
							if (handler != null) {
								// Without "__" the array has one element, so infos[1] throws and
								// the catch below returns false.
								String[] infos = pkg.split("__");
								Message msg = handler.obtainMessage();
								msg.obj = infos[1];
								msg.what = i;
								handler.sendMessage(msg);
								result &= ProcessKiller2.killProcess(BaseApplication.getContext(),
										infos[0]);
							} else {
								result &= ProcessKiller2.killProcess(BaseApplication.getContext(),
										pkg);
							}
							// Stops at the first failure: for "a;b;c" with b failing, c is never
							// tried and the result is false.
							if (!result) {
								break;
							}
						}
					}
					bRet = result;
				}
			} else if (!isCancelled()) {
				if (handler != null) {
					String[] infos = packageNames.split("__");
					Message msg = handler.obtainMessage();
					msg.obj = infos[1];
					msg.what = 0;
					handler.sendMessage(msg);

					bRet = ProcessKiller2.killProcess(BaseApplication.getContext(),
							infos[0]);
				} else {
					bRet = ProcessKiller2.killProcess(BaseApplication.getContext(),
							packageNames);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			bRet = false;
		} catch (Error e) {
			e.printStackTrace();
			bRet = false;
		}
		return bRet;
	}

	public void setHandler(Handler handler2) {
		handler = handler2;
	}
}
