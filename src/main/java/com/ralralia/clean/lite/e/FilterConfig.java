/*
 * Shares static settings: a zip MIME string, two private path values, a set of excluded paths, and
 * sort-direction codes 0 and 1.
 */
package com.ralralia.clean.lite.e;

import java.util.HashSet;

public class FilterConfig {

	public static String zipMimeType = "application/zip";

	private static String secureStoragePath = "/mnt/sdcard/.android_secure";

	private static String[] hiddenDirs = { "miren_browser/imagecaches" };

	public static HashSet<String> excludedPaths = new ExcludedPathSet();

	public static int sortAscending = 0;

	public static int sortDescending = 1;
}
