package me.velnenia.sdk;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Walks a folder tree for the files the app's scans report: APK files and files over 10 MiB. It
 * gives one entry "dir__ext__count" per folder and file extension found (ext in lower case, "none"
 * for a name without one), the form CacheScanner reads. Symbolic links to folders are not
 * followed.
 */
public class FileScanner {

	private static final long LARGE_FILE = 10 * 1024 * 1024;

	/**
	 * flag is kept for the callers' form; every depth is walked.
	 */
	public List<String> scan(String path, int flag) {
		List<String> result = new ArrayList<String>();
		File dir = new File(path);
		if (dir.isDirectory()) {
			walk(dir, result);
		}
		return result;
	}

	private void walk(File dir, List<String> result) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
		List<File> subdirs = new ArrayList<File>();
		for (File f : files) {
			if (f.isDirectory()) {
				if (!Files.isSymbolicLink(f.toPath())) {
					subdirs.add(f);
				}
			} else {
				String ext = getExtension(f.getName());
				if (ext.equals("apk") || f.length() > LARGE_FILE) {
					Integer c = counts.get(ext);
					counts.put(ext, c == null ? 1 : c + 1);
				}
			}
		}
		for (Map.Entry<String, Integer> e : counts.entrySet()) {
			result.add(dir.getAbsolutePath() + "__" + e.getKey() + "__" + e.getValue());
		}
		for (File sub : subdirs) {
			walk(sub, result);
		}
	}

	private static String getExtension(String name) {
		int dot = name.lastIndexOf('.');
		if (dot < 0 || dot == name.length() - 1) {
			return "none";
		}
		return name.substring(dot + 1).toLowerCase();
	}
}
