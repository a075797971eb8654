/*
 * Looks for a newer release of the app and, when one exists, offers it in a dialog whose update
 * button either opens the store listing or downloads the APK through DownloadManager. startCheck
 * runs fetchUpdateInfo on an UpdateCheckThread, which stores the release details in the static
 * url, intro, size and version fields and posts a result code to handler. UpdateHandler then shows
 * a toast or calls showUpdateDialog on the handler's thread. The statics are shared by every
 * instance, so the dialog shows whatever check wrote them last. checkUpdate is a separate,
 * synchronous JSON check that fills the same statics.
 */
package com.ralralia.clean.util;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ralralia.clean.R;
import com.ralralia.clean.desk.UpdateInfo;
import com.ralralia.clean.desk.UpdateManager;
import com.ralralia.clean.lite.BaseApplication;
import com.ralralia.clean.lite.util.AppPackageUtils;
import com.ralralia.clean.lite.util.LocaleUtils;
import com.ralralia.clean.lite.util.Prefs;
import com.ralralia.clean.statistics.EncriptAppCheckUpdate;
import com.ralralia.clean.statistics.net.HttpUtils;

import java.io.File;
import java.net.URLEncoder;

import web.http.request.HttpRequester;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateChecker {
	/**
	 * Details of the newer release most recently found, written by parseMessage or fetchUpdateInfo
	 * and used as defaults by showUpdateDialog.
	 */
	static String url;

	static String intro;

	static String size;

	static String version;

	/**
	 * A Handler made with no Looper argument binds to the constructing thread's Looper, so
	 * construction needs a thread with a Looper even when the two-argument constructor replaces
	 * this handler afterwards.
	 */
	Handler handler = new UpdateHandler(this);

	/**
	 * Id of the last enqueued download, also stored in the application object.
	 */
	private long downloadId = 0;

	/**
	 * When true, UpdateHandler skips the toasts for codes 3 and 5, but a found update still opens
	 * the dialog.
	 */
	boolean silent = true;

	/**
	 * Used for the dialog, toasts and downloads; AlertDialog.Builder needs a context able to show
	 * windows, such as an Activity.
	 */
	Context context;

	public UpdateChecker(Context context) {
		this.context = context;
		try {
			// A missing com.ralralia.clean package only prints a stack trace; construction still
			// succeeds.
			String auth = context.getPackageManager().getPackageInfo("com.ralralia.clean", PackageManager.GET_ACTIVITIES).versionName;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public UpdateChecker(Context context, Handler m) {
		this(context);
		handler = m;
	}

	/**
	 * Looks up the download by id and installs the file at its local URI; an id with no row does
	 * nothing, and any exception is printed and swallowed.
	 */
	public static void installDownloadedApk(Context con, long downloadId) {
		try {
			DownloadManager downloadManager = (DownloadManager) con.getSystemService(Context.DOWNLOAD_SERVICE);
			DownloadManager.Query query = new DownloadManager.Query();
			query.setFilterById(downloadId);
			Cursor c = downloadManager.query(query);
			if (c.moveToFirst()) {
				String download = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
				AppPackageUtils.installApk(con, new File(Uri.parse(download).getPath()));
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Expects {"msg":{"url","intro","size","version"}} and overwrites the statics in that order,
	 * so a missing key throws midway and leaves the earlier fields already updated.
	 */
	private static void parseMessage(JSONObject json) throws JSONException {
		JSONObject msg = json.getJSONObject("msg");
		url = msg.getString("url");
		intro = msg.getString("intro");
		size = msg.getString("size");
		version = msg.getString("version");
	}

	/**
	 * Runs the request synchronously on the caller's thread; returns true only for a JSON object
	 * whose status is "ok" and whose msg.version is newer than the installed version.
	 */
	public static boolean checkUpdate(Context context) {
		boolean isFound = false;
		String task = (String) new HttpRequester().get(HttpUtils.resolveUrl("http://updates.example/app/apk.php?action=checkfile&lang=" + URLEncoder.encode(LocaleUtils.getDeviceLocaleName())));

		if (task != null) {
			boolean isJson = false;
			try {
				// This first parse only decides whether the text is a JSON object; a parse failure
				// leaves isJson false and the method returns false.
				isJson = new JSONObject(task) instanceof JSONObject;
			} catch (JSONException e) {
			}

			JSONObject json;
			if (isJson) {
				try {
					json = new JSONObject(task);
				} catch (JSONException e) {
					return isFound;
				}

				if (isStatusOk(json)) {
					try {
						parseMessage(json);
						isFound = isNewerVersion(getVersionName(context), version);
						if (isFound) {
							// After each parsed answer, Prefs holds either the newer version or an
							// empty string when the installed one is current.
							Prefs.setLatestVersion(version);
						} else {
							Prefs.setLatestVersion("");
						}
					} catch (JSONException e) {
					}

				}
			}
		}
		return isFound;
	}

	/**
	 * Compares dotted versions part by part as integers: "1.2.10" against "1.3.0" splits into
	 * [1,2,10] and [1,3,0], ties at 1, then 3 > 2 gives true. Equal strings (ignoring case), a
	 * current version containing "test" after its first character, or anything other than three
	 * parts on both sides give false.
	 */
	public static boolean isNewerVersion(String curentVersion, String remoteVersion) {
		if (curentVersion.indexOf("test") > 0) {
			return false;
		}

		if (curentVersion.equalsIgnoreCase(remoteVersion)) {
			return false;
		}

		String[] remoteVer = remoteVersion.split("\\.");
		String[] currentVer = curentVersion.split("\\.");

		if (remoteVer == null || currentVer == null || (remoteVer.length != 3) || (remoteVer.length != currentVer.length)) {
			return false;
		}
		int remote;
		int current;
		// The first differing part decides; three equal numbers, as in "1.02.0" against "1.2.0",
		// fall through to false even though the strings differ.
		for (int i = 0; i < 3; i++) {
			remote = Integer.parseInt(remoteVer[i]);
			current = Integer.parseInt(currentVer[i]);
			if (remote > current) {
				return true;
			}
			if (remote < current) {
				return false;
			}
		}
		return false;
	}

	/**
	 * Returns an empty string when the lookup fails; "" splits into one part, so isNewerVersion
	 * then reports no update.
	 */
	public static String getVersionName(Context context) {
		String version = "";
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(),
					PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES | PackageManager.GET_INTENT_FILTERS
							| PackageManager.GET_SIGNATURES | PackageManager.GET_PERMISSIONS);
			version = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return version;
	}

	/**
	 * True only when status reads "ok" in any case; a missing status is printed and counts as
	 * failure.
	 */
	private static boolean isStatusOk(JSONObject json) {
		boolean isSuccess = false;
		String str = null;
		if (json == null) {
			return isSuccess;
		}
		try {
			str = json.getString("status");
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			if ((str != null) && (str.equalsIgnoreCase("ok"))) {
				isSuccess = true;
			}
		}
		return isSuccess;
	}

	/**
	 * A null result from UpdateManager.parseUpdateInfo means no update and leaves Prefs untouched.
	 * Runs on UpdateCheckThread, whose catch turns any exception into message 5.
	 */
	final boolean fetchUpdateInfo(Context context) {
		boolean hasUpdate = false;
		String remote = new EncriptAppCheckUpdate().doCheck("2");
		UpdateInfo info = UpdateManager.parseUpdateInfo(remote);

		if (info != null) {
			String curentVersion = getVersionName(context);
			// remote is reused here to hold the parsed version string.
			remote = info.version;
			boolean hasNewVersion = isNewerVersion(curentVersion, remote);
			if (hasNewVersion) {
				// The statics change only when a newer version is found, so an earlier check's
				// details remain otherwise.
				url = info.url;
				intro = info.intro;
				size = info.size;
				version = info.version;
				Prefs.setLatestVersion(version);
				hasUpdate = true;
			} else {
				Prefs.setLatestVersion("");
			}
		}
		return hasUpdate;
	}

	public void showUpdateDialog() {
		// Fills every value from the statics; this is the call UpdateHandler makes after a
		// successful check.
		showUpdateDialog(null, null, null, null);
	}

	/**
	 * Queues the APK into the public Downloads folder as toolclean_<newVersion>.apk, e.g.
	 * toolclean_1.3.0.apk, and records the id here and in BaseApplication. A URL not starting with
	 * "http" (a prefix "https" also has) is ignored without notice.
	 */
	public void downloadApk(Context context, String url, String newVersion) {
		DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

		if (url.startsWith("http")) {
			try {
				Uri resource = Uri.parse(url);
				DownloadManager.Request request = new DownloadManager.Request(resource);
				request.setTitle(context.getString(R.string.app_name) + context.getString(R.string.update_download_title));
				request.setVisibleInDownloadsUi(true);
				request.setDescription(version);
				request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "toolclean_" + newVersion + ".apk");
				request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
				downloadId = downloadManager.enqueue(request);
				// The cast requires BaseApplication.getContext() to return a BaseApplication; a
				// failed cast lands in the catch below.
				BaseApplication app = ((BaseApplication) BaseApplication.getContext());
				app.setDownloadId(downloadId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Each null argument falls back to the matching static, e.g. (null, "5 MB", null, null) shows
	 * the static version and intro with size "5 MB". The chosen URL and version are fixed in the
	 * button listener when the dialog is built.
	 */
	public void showUpdateDialog(String newVersion, String newSize, String newIntro, String newUrl) {
		Context context = this.context;
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.update_title);

		LayoutInflater inflater = LayoutInflater.from(context);
		View contentView = inflater.inflate(R.layout.update_dialog, null);

		TextView messageText = (TextView) contentView.findViewById(R.id.update_message);
		TextView messageVersionTextValue = (TextView) contentView.findViewById(R.id.update_message_version_value);
		TextView messageSizeTextValue = (TextView) contentView.findViewById(R.id.update_message_size_value);
		TextView messageDetailText = (TextView) contentView.findViewById(R.id.update_message_detail);

		messageText.setText("" + context.getResources().getString(R.string.Act_Main_new_version));
		String finalVersion = newVersion == null ? version : newVersion;
		String finalSize = newSize == null ? size : newSize;
		String finalIntro = newIntro == null ? intro : newIntro;
		String finalUrl = newUrl == null ? url : newUrl;
		// Concatenating with "" shows a null value as the text "null" instead of throwing.
		messageVersionTextValue.setText("" + finalVersion);
		messageSizeTextValue.setText("" + finalSize);
		messageDetailText.setText("" + finalIntro);

		builder.setView(contentView);
		builder.setPositiveButton(R.string.Act_Update_update, new DownloadClickListener(this, finalUrl, finalVersion));
		builder.setNegativeButton(R.string.Act_Update_cancel, new CancelClickListener(this));

		AlertDialog ad = builder.create();
		ad.show();
	}

	/**
	 * Returns true at once; the real outcome arrives later through handler. silent is set before
	 * the thread starts, so the handler reads this call's value.
	 */
	public boolean startCheck(Context context, boolean silent) {
		this.silent = silent;
		new UpdateCheckThread(this).start();
		return true;
	}

	/**
	 * Play-channel builds, and any build whose saved language is not Chinese, try the store first,
	 * and the store page opens only if the Play Store is installed. A Chinese language on another
	 * channel, or no store app, leads to downloadApk.
	 */
	public void installOrDownload(Context context, String url, String newVersion) {
		boolean googlePlayFirst = true;
		if (AppPackageUtils.isGooglePlayChannel(context)) {
			googlePlayFirst = true;
		} else {
			if (LocaleUtils.isChineseLanguage(Prefs.getLanguage())) {
				googlePlayFirst = false;
			} else {
				googlePlayFirst = true;
			}
		}

		boolean geiInstalled = false;
		if (googlePlayFirst) {
			if (AppPackageUtils.isPlayStoreInstalled(context)) {
				geiInstalled = true;
				AppPackageUtils.openMarketDetail(context);
			} else {
				geiInstalled = false;
			}
		}

		// Falls back to a direct APK download when the store is not used
		if (!geiInstalled) {
			downloadApk(context, url, newVersion);
		}
	}
}
