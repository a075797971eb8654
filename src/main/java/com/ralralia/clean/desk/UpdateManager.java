/*
 * Singleton that drives the self-update cycle. UpdateCheckTask queries the server through the
 * static updateChecker, reads the JSON reply with parseUpdateType and parseUpdateInfo, and then
 * calls back here to notify, download or reschedule. Every notification goes through
 * showNotification. The two instance notifications are also gated by shouldNotify to at most one
 * per day, in daytime hours. Downloads use either DownloadManager (enqueueDownload) or a direct
 * stream copy (downloadFile, run by ApkDownloadTask), and installApk hands a file to the system
 * installer.
 */
package com.ralralia.clean.desk;

import com.ralralia.clean.R;
import android.app.AlarmManager;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.ralralia.clean.lite.BaseApplication;
import com.ralralia.clean.lite.ui.activity.GuideActivity;
import com.ralralia.clean.lite.util.Prefs;
import com.ralralia.clean.statistics.EncriptAppCheckUpdate;
import com.ralralia.clean.statistics.net.HttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONObject;

public class UpdateManager {

	private static UpdateManager instance;

	Context context;

	UpdateInfo updateInfo;

	/**
	 * Static but assigned in the constructor, so it stays null until the first getInstance call.
	 */
	static EncriptAppCheckUpdate updateChecker;

	private UpdateManager(Context context) {
		this.context = context;
		updateChecker = new EncriptAppCheckUpdate();
	}

	/**
	 * Only the first call's context is kept; later calls ignore their argument and instead run
	 * exInit on the existing checker.
	 */
	public static UpdateManager getInstance(Context context) {
		if (instance == null) {
			instance = new UpdateManager(context);
		} else {
			updateChecker.exInit();
		}
		return instance;
	}

	/**
	 * UpdateCheckTask schedules the following check itself in onPostExecute; the ServiceHub task
	 * is started separately and does not wait for it.
	 */
	public void startUpdateCheck() {
		new UpdateCheckTask(this).execute();
		ServiceHub.getInstance().startCheckTask();
	}

	/**
	 * Check should do http check. Do checks every 5 hours.
	 */
	final boolean isCheckDue() {
		long lastChecked = Prefs.getLastUpdateCheckTime();
		// Example: with the last check at 10:00, this stays false until just after 15:00, which is
		// one hour before the six-hour alarm that a successful check sets.
		return (System.currentTimeMillis() - lastChecked > 5 * AlarmManager.INTERVAL_HOUR) ;
	}

	final void downloadApkInBackground() {
		new ApkDownloadTask(this, HttpUtils.resolveUrl("http://downloads.vendor.example/downloadfiles/app_306100_googlea.apk"), Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath())
				.execute();
	}

	final void showUpdateNotification() {
		// shouldNotify also stores today's day, so a second call on the same day shows nothing.
		if (!shouldNotify()) {
			return;
		}

		String ticker = context.getString(R.string.notification_update);
		String title = context.getString(R.string.notification_tap_to_update);

		Intent intent = new Intent(context, GuideActivity.class);
		intent.putExtra("result", "update");
		// The cast keeps only the low 32 bits of the clock. The value serves as both request code
		// and notification id, so each notification gets its own PendingIntent instead of
		// replacing an earlier one's extras under FLAG_UPDATE_CURRENT.
		int notificationId = (int) System.currentTimeMillis();
		PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		showNotification(context, ticker, title, pendingIntent, notificationId);
	}

	final void showDownloadNotification() {
		if (!shouldNotify())
			return;
		String ticker = context.getString(R.string.notification_update);
		String title = context.getString(R.string.notification_tap_to_update);
        Intent intent = new Intent(context, UpdateHelperReceiver.class);
        intent.setAction("com.ralralia.clean.UPDATE_DOWNLOAD");
        // The same URL is sent as the url, title and text extras, matching the parameter names of
        // enqueueDownload.
        intent.putExtra("url", "http://downloads.vendor.example/downloadfiles/app_306100_googlea.apk");
        intent.putExtra("title", "http://downloads.vendor.example/downloadfiles/app_306100_googlea.apk");
        intent.putExtra("text", "http://downloads.vendor.example/downloadfiles/app_306100_googlea.apk");
        int notificationId = (int) System.currentTimeMillis();
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		showNotification(context, ticker, title, pendingIntent, notificationId);
	}

	public static void scheduleCheck(Context context, long triggerTime) {
		final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context, UpdateHelperReceiver.class);
		intent.setAction("com.ralralia.clean.UPDATE_CHECK");
		// Request code 0 and no flags yield the same PendingIntent on every call, so
		// AlarmManager.set replaces any pending check instead of adding another. RTC does not wake
		// a sleeping device.
		PendingIntent pIntent = PendingIntent.getBroadcast(context, 0, intent, 0);

		alarmManager.set(AlarmManager.RTC, triggerTime, pIntent);
	}

	private static void showNotification(Context context, String ticker, String title, PendingIntent pendingIntent, int notificationId) {

		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		// Big text style is applied only from API 16, where expanded notifications exist.
		if (Build.VERSION.SDK_INT >= 16) {
			builder.setStyle(new NotificationCompat.BigTextStyle().bigText(title));
		}

		builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.velnenia_notification_logo));
		builder.setTicker(ticker).setContentTitle(ticker).setContentText(title).setSmallIcon(R.drawable.velnenia_notification_logo)
				.setDefaults(Notification.DEFAULT_ALL).setPriority(Notification.PRIORITY_MAX).setWhen(System.currentTimeMillis()).setContentIntent(pendingIntent)
				.setAutoCancel(true);
		Notification notification = builder.build();

		// Every notification gets the same delete broadcast, so dismissing any of them sends one
		// identical action.
		PendingIntent pi = PendingIntent.getBroadcast(context, 0, new Intent("com.ralralia.clean.UPDATE_DELETE"), 0);
		notification.deleteIntent = pi;
		notificationManager.notify(notificationId, notification);
		Prefs.setUpdateNotified(true);
		Prefs.setUpdateNotificationId(notificationId);
	}

	private boolean shouldNotify() {
		if (Prefs.isUpdateNotifyDisabled())
			return false;

		Calendar c = Calendar.getInstance();
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int day_of_year = c.get(Calendar.DAY_OF_YEAR);

		// Example: at 14:00 on a day not yet notified, this returns true and stores the day. At
		// 22:00 it returns false without storing the day, so a later call that day between 09:00
		// and 20:59 can still notify.
		boolean shouldNotify = Prefs.getLastNotifyDay() != day_of_year;
		if (shouldNotify) {
			shouldNotify = hour > 8 && hour < 21;
		}
		if (shouldNotify) {
			Prefs.setLastNotifyDay(day_of_year);
		}

		return shouldNotify;
	}

	/**
	 * Returns the type field only when status equals 1. An empty reply, malformed JSON or any
	 * other status gives null, which UpdateCheckTask treats as ok.
	 */
	String parseUpdateType(String result) {
		String updateType = null;
		if (TextUtils.isEmpty(result)) {
			return null;
		}

		try {
			JSONObject jobj = new JSONObject(result);
			if ("1".equalsIgnoreCase(jobj.optString("status", "0"))) {
				updateType = jobj.optString("type", "");
				return updateType;
			}
		} catch (Exception e) {
			return null;
		}
		return null;
	}

	public static UpdateInfo parseUpdateInfo(String result) {

		UpdateInfo updateInfo = null;
		if (TextUtils.isEmpty(result)) {
			return null;
		}

		try {
			JSONObject jobj = new JSONObject(result);
			// A missing msg makes optJSONObject return null, and the next access throws; the catch
			// turns that into a null result. Missing fields inside msg become empty strings.
			JSONObject msg = jobj.optJSONObject("msg");

			updateInfo = new UpdateInfo();

			updateInfo.id = msg.optString("id", "");
			updateInfo.name = msg.optString("name", "");
			updateInfo.url = msg.optString("url", "");
			updateInfo.version = msg.optString("version", "");
			updateInfo.size = msg.optString("size", "");
			updateInfo.addTime = msg.optString("addTime", "");
			updateInfo.intro = msg.optString("intro", "");
		} catch (Exception e) {
			return null;
		}
		return updateInfo;
	}

	/**
	 * Fires at most once: only while the titlebar int is 0 and the prompt is not done, and only
	 * after the fixed date has passed. It then sets both markers and broadcasts ACTION_NOTIFY. Any
	 * exception, including a parse error, is silently ignored.
	 */
	public static void checkTitleBarPrompt(Context context) {
		// 到达指定日期后， 通知用户使用title bar
		try {
			int status = Prefs.getInt("titlebar");
			if (status != 0)
				return;

			String time = "2015-05-01";
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

			long t = sdf.parse(time).getTime();
			// A non-positive parsed time only stores the current time as the title bar check time
			// and skips the prompt.
			if (t <= 0) {
				long now = System.currentTimeMillis();
				Prefs.setTitleBarCheckTime(now);
				return;
			}

			// 已经到达指定的日期
			if ((System.currentTimeMillis() - sdf.parse(time).getTime()) > 0) {
				boolean complete = Prefs.isTitleBarPromptDone();

				if (complete) {
					return;
				}
				Prefs.setTitleBarPromptDone(true);
				Prefs.putInt("titlebar", 1);

				Intent intent = new Intent();
				intent.setAction("ACTION_NOTIFY");
				context.sendBroadcast(intent);

				return;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Called by ApkDownloadTask after a successful download. Tapping the notification sends the
	 * file path under path to UpdateHelperReceiver, and the raw action name is shown as both
	 * ticker and text.
	 */
	public static void showBackstageDownload(Context context, String apkPath) {
		Intent intent = new Intent(context, UpdateHelperReceiver.class);
		intent.setAction("com.ralralia.clean.BACKSTAGE_DOWNLOAD");
		intent.putExtra("path", apkPath);
		int notificationId = (int) System.currentTimeMillis();
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		showNotification(context, "ACTION_BACKSTAGE_DOWNLOAD", "ACTION_BACKSTAGE_DOWNLOAD", pendingIntent, notificationId);
	}

	public static void enqueueDownload(Context context, String url, String title, String text) {
		DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

		// URLs not starting with http are dropped without enqueuing anything.
		if (!url.startsWith("http"))
			return;
		// Example: a URL ending in /files/app.apk is saved as app.apk in the public Downloads
		// directory.
		String[] splits = url.split("/");
		String fileName;
		if (splits.length >= 0)
			fileName = splits[splits.length - 1];
		else
			fileName = "VelneNia_Tmp";
		try {
			DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
			request.setTitle(title);
			request.setVisibleInDownloadsUi(true);
			request.setDescription(text);
			request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
			request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

			BaseApplication app = (BaseApplication) BaseApplication.getContext();
			// The id returned by enqueue is kept on the application object. Any failure while
			// building or enqueuing the request is only logged.
			app.setDownloadId(dm.enqueue(request));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return;
	}

	/**
	 * Blocks on network I/O, so it must run off the main thread, as ApkDownloadTask does. It
	 * returns the absolute path on success or null on any exception.
	 */
	public static String downloadFile(String urlStr, String dirStr) {
		InputStream inputStream = null;
		OutputStream outputStream = null;
		Log.e("demo3", "urlStr:" + urlStr);
		Log.e("demo3", "dirStr:" + dirStr);
		// The name is everything after the last slash; a URL with no slash uses the whole string.
		String name = urlStr.substring(urlStr.lastIndexOf("/") + 1);
		File mFile = new File(dirStr, name);
		if (mFile.exists()) {
			// Deleting an existing file of the same name makes the copy start from an empty file.
			mFile.delete();
		}
		try {
			URL url = new URL(urlStr);
			inputStream = url.openConnection().getInputStream();
			byte[] buffer = new byte[1024];
			int len = 0;
			outputStream = new FileOutputStream(mFile);
			// Copies in 1 KB chunks until read signals end of stream with -1.
			while ((len = inputStream.read(buffer)) != -1) {
				outputStream.write(buffer, 0, len);
			}
			outputStream.close();
			inputStream.close();
			return mFile.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("demo3", String.valueOf(e.getMessage()));
			return null;
		}
	}

	public static void installApk(Context context, String filePath) {
		Uri uri = Uri.fromFile(new File(filePath));
		Intent it = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK is needed because the context passed in may not be an activity.
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		it.setDataAndType(uri, "application/vnd.android.package-archive");
		context.startActivity(it);
	}

}
