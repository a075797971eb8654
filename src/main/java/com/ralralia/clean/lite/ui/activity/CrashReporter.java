/*
 * Writes a crash report and offers to email it. The constructor keeps the previous default
 * handler. uncaughtException builds the text report, saves it to the private file
 * postmortem.trace, and queues run() on the UI thread, which reads that file back and opens an
 * email composer. It then passes the exception on to the previous handler. The file is deleted
 * only once an email app is found, so a kept report stays for a later sendSavedTrace call.
 */
package com.ralralia.clean.lite.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CrashReporter implements Thread.UncaughtExceptionHandler, Runnable {
	private Activity activity = null;
	private Thread.UncaughtExceptionHandler defaultHandler = null;

	public CrashReporter(Activity activity) {
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		this.activity = activity;
	}

	public String buildReport(Throwable exception) {
		int i;

		StringBuilder builder = new StringBuilder();
		// With the "#0." pattern the decimal point always shows, so frames are numbered "1.", "2."
		// and so on, each followed by a tab.
		NumberFormat format = new DecimalFormat("#0.");

		builder.append(activity.getPackageName()).append(" generated the following exception:\n");
		builder.append(exception.toString()).append("\n\n");
		StackTraceElement[] trace = exception.getStackTrace();

		if (trace.length > 0) {
			builder.append("--------- Stack trace ---------\n");
			for (i = 0; i < trace.length; i++) {
				builder.append(format.format(i + 1)).append("\t");
				builder.append(trace[i].toString()).append("\n");
			}
			builder.append("-------------------------------\n\n");
		}

		// Only the direct cause is printed, with its own numbered frames; deeper causes are not
		// followed.
		if (exception.getCause() != null) {
			builder.append("----------- Cause -----------\n");
			builder.append(exception.getCause().toString()).append("\n\n");
			trace = exception.getCause().getStackTrace();
			for (i = 0; i < trace.length; i++) {
				builder.append(format.format(i + 1)).append("\t");
				builder.append(trace[i].toString()).append("\n");
			}
			builder.append("-----------------------------\n\n");
		}

		PackageManager pm = activity.getPackageManager();
		PackageInfo pi;
		try {
			pi = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES
					| PackageManager.GET_INTENT_FILTERS | PackageManager.GET_SIGNATURES | PackageManager.GET_PERMISSIONS);
		} catch (PackageManager.NameNotFoundException e) {
			// If the package lookup fails, a new PackageInfo with fixed version values is used so
			// the App line can still print.
			pi = new PackageInfo();
			pi.versionName = "unknown";
			pi.versionCode = 69;
		}

		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd_HH.mm.ss_zzz");

		builder.append("-------- Environment --------\n");

		builder.append("Time");
		builder.append("\t=").append(sdf.format(date)).append("\n");

		builder.append("Device");
		builder.append("\t=").append(android.os.Build.FINGERPRINT).append("\n");

		try {
			// MANUFACTURER is read by reflection. Any failure just leaves out the Make line, and
			// the rest of the report is unaffected.
			Field field = android.os.Build.class.getField("MANUFACTURER");
			Object make = field.get(null);
			builder.append("Make");
			builder.append("\t=").append(make).append("\n");
		} catch (SecurityException | NoSuchFieldException | IllegalArgumentException | IllegalAccessException e) {
		}

		builder.append("Model");
		builder.append("\t=").append(android.os.Build.MODEL).append("\n");

		builder.append("Product");
		builder.append("\t=").append(android.os.Build.PRODUCT).append("\n");

		builder.append("App");
		builder.append("\t\t").append("=").append(activity.getPackageName());
		builder.append(", version ").append(pi.versionName).append(" (build ").append(pi.versionCode).append(")").append("\n");

		builder.append("Locale");
		builder.append("=").append(activity.getResources().getConfiguration().locale.getDisplayName()).append("\n");

		builder.append("-----------------------------\n\n");

		builder.append("END REPORT.");

		return builder.toString();
	}

	/**
	 * A missing file ends quietly through FileNotFoundException. Otherwise each line is rejoined
	 * with "\n", and the file is removed only when sendReportEmail finds a mail app.
	 */
	public void sendSavedTrace() {
		String fileContents = "";

		try {
			InputStream inputStream = activity.openFileInput("postmortem.trace");
			BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

			String curLine = reader.readLine();
			while (curLine != null) {
				fileContents += curLine + "\n";
				curLine = reader.readLine();
			}
			if (sendReportEmail(fileContents)) {
				activity.deleteFile("postmortem.trace");
			}
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}
	}

	protected void saveTrace(String report) {
		try {
			// MODE_PRIVATE replaces any earlier report. Write errors are ignored so crash handling
			// continues.
			FileOutputStream outputStream = activity.openFileOutput("postmortem.trace", Context.MODE_PRIVATE);
			outputStream.write(report.getBytes());
			outputStream.close();
		} catch (IOException e) {
		}
	}

	/**
	 * Takes the contents of the saved stack trace, builds an email out of it,
	 * and starts an Activity that can send it.
	 * 
	 * @param trace
	 *            the saved report, or null
	 * @return false if no email client is available on the device; true
	 *         otherwise
	 */
	public Boolean sendReportEmail(String trace) {
		Boolean retval = true;

		// A null trace skips everything and returns true.
		if (trace != null) {
			Intent sendIntent = new Intent(Intent.ACTION_SEND);

			String subject = activity.getTitle() + " Examplesoft Exception Report";
			String body = "\nPlease help by sending this email. No personal information is being sent (you can check by reading the rest of the email).\n\n";
			body += trace + "\n\n";

			sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { "support@examplesoft.example" });
			sendIntent.putExtra(Intent.EXTRA_TEXT, body);
			sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);

			sendIntent.setType("message/rfc822");
			// Only starts the activity when some app can handle message/rfc822; otherwise it
			// returns false and starts nothing.
			retval = activity.getPackageManager().queryIntentActivities(sendIntent, 0).size() > 0;

			if (retval) {
				activity.startActivity(sendIntent);
			}
		}
		return retval;
	}

	public void handleException(Throwable exception) {
		String trace = buildReport(exception);
		// The report must be saved before run() is queued, because sendSavedTrace reads the file
		// rather than this string.
		saveTrace(trace);
		activity.runOnUiThread(this);
	}

	@Override
	protected void finalize() throws Throwable {
		// Restores the earlier handler only while this object is still the default, so a handler
		// installed later is left in place.
		if (Thread.getDefaultUncaughtExceptionHandler().equals(this)) {
			Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
		}
		super.finalize();
	}

	@Override
	public void run() {
		sendSavedTrace();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable exception) {
		handleException(exception);
		// Forwarding keeps the previous handler's usual crash behaviour after the report is saved.
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, exception);
		}
	}
}
