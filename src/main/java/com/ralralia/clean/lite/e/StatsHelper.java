package com.ralralia.clean.lite.e;

import android.content.Context;

import com.ralralia.clean.lite.f.FileCategories;
import com.ralralia.clean.lite.util.StorageUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Sums the bytes and count of the audio, video, image and document files on the primary and the
 * external volume. Each total is kept under the category's name followed by the volume path, e.g.
 * "Image/storage/emulated/0".
 */
public class StatsHelper {
	final Context context;
	private final Map<String, FileStats> stats = new HashMap<String, FileStats>();

	public StatsHelper(Context context) {
		this.context = context;
	}

	/**
	 * Walks both volumes again; the totals of an earlier scan are dropped first.
	 */
	public void scan() {
		synchronized (stats) {
			stats.clear();
		}
		String primary = StorageUtils.getBestStoragePath();
		String external = StorageUtils.getExternalSdPath();
		if (primary != null && primary.length() > 0) {
			walk(primary, new File(primary));
		}
		if (external != null && external.length() > 0 && !external.equalsIgnoreCase(primary)) {
			walk(external, new File(external));
		}
	}

	/**
	 * A key that no scan filled gives an empty total (size and count 0).
	 */
	public FileStats getStats(String key) {
		synchronized (stats) {
			FileStats result = stats.get(key);
			if (result == null) {
				result = new FileStats(this);
				stats.put(key, result);
			}
			return result;
		}
	}

	private void walk(String volume, File dir) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				walk(volume, file);
			} else {
				FileCategory category = categoryOf(file);
				if (category != null) {
					FileStats total = getStats(category.toString() + volume);
					total.size += file.length();
					total.count++;
				}
			}
		}
	}

	/**
	 * Audio, Video, Image or Doc by the file's MIME type; null for any other file.
	 */
	static FileCategory categoryOf(File file) {
		String mime = FileCategories.mimeTypeOf(file);
		if (FileCategories.imageTypes.contains(mime)) {
			return FileCategory.Image;
		}
		if (FileCategories.audioTypes.contains(mime)) {
			return FileCategory.Audio;
		}
		if (FileCategories.videoTypes.contains(mime)) {
			return FileCategory.Video;
		}
		if (FileCategories.documentTypes.contains(mime)) {
			return FileCategory.Doc;
		}
		return null;
	}
}
