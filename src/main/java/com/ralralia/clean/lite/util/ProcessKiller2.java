package com.ralralia.clean.lite.util;

import android.content.Context;

import java.io.DataOutputStream;

/**
 * Runs shell lines (such as "pm disable pkg/cls") in a root shell.
 */
public class ProcessKiller2 {

	/**
	 * Writes the command to a "su" shell and waits for it. True only when the shell exits with 0;
	 * without root, or on any failure, false.
	 */
	public static boolean runCommand(Context context, String command) {
		Process process = null;
		DataOutputStream os = null;
		try {
			process = Runtime.getRuntime().exec("su");
			os = new DataOutputStream(process.getOutputStream());
			os.writeBytes(command + "\n");
			os.writeBytes("exit\n");
			os.flush();
			return process.waitFor() == 0;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				if (os != null) {
					os.close();
				}
			} catch (Exception e) {
			}
			if (process != null) {
				process.destroy();
			}
		}
	}

	/**
	 * The same root shell call as runCommand; callers hand it "pm enable/disable" lines too.
	 */
	public static boolean killProcess(Context context, String command) {
		return runCommand(context, command);
	}
}
