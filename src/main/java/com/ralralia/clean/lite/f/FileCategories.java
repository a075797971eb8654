package com.ralralia.clean.lite.f;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * MIME type sets by file category, the MIME type of a file from its extension, and the marker
 * type of folder entries.
 */
public class FileCategories {

	/**
	 * The MIME type given to folder entries; no file type equals it.
	 */
	public static final String folderMime = "inode/directory";

	/**
	 * Categories whose files get a thumbnail: images and videos.
	 */
	public static final String THUMBNAIL_CATEGORY_1 = "image/*";
	public static final String THUMBNAIL_CATEGORY_2 = "video/*";

	public static final Set<String> audioTypes = new AudioMimeTypes();
	public static final Set<String> videoTypes = new VideoMimeTypes();
	public static final Set<String> imageTypes = new HashSet<String>();
	public static final Set<String> documentTypes = new HashSet<String>();

	private static final Map<String, String> extensionTypes = new HashMap<String, String>();

	static {
		// MediaMimeTypes is the union of the four categories: the image entries are the images,
		// and what is neither image, audio nor video is a document.
		for (String type : new MediaMimeTypes()) {
			if (type.startsWith("image/")) {
				imageTypes.add(type);
			} else if (!audioTypes.contains(type) && !videoTypes.contains(type)) {
				documentTypes.add(type);
			}
		}

		extensionTypes.put("jpg", "image/jpeg");
		extensionTypes.put("jpeg", "image/jpeg");
		extensionTypes.put("gif", "image/gif");
		extensionTypes.put("png", "image/png");
		extensionTypes.put("bmp", "image/x-ms-bmp");
		extensionTypes.put("wbmp", "image/vnd.wap.wbmp");
		extensionTypes.put("webp", "image/webp");

		extensionTypes.put("mp3", "audio/mpeg");
		extensionTypes.put("m4a", "audio/mp4");
		extensionTypes.put("wav", "audio/x-wav");
		extensionTypes.put("amr", "audio/amr");
		extensionTypes.put("awb", "audio/amr-wb");
		extensionTypes.put("ogg", "application/ogg");
		extensionTypes.put("aac", "audio/aac");
		extensionTypes.put("mka", "audio/x-matroska");

		extensionTypes.put("mpg", "video/mpeg");
		extensionTypes.put("mpeg", "video/mpeg");
		extensionTypes.put("mp4", "video/mp4");
		extensionTypes.put("3gp", "video/3gpp");
		extensionTypes.put("3g2", "video/3gpp2");
		extensionTypes.put("mkv", "video/x-matroska");
		extensionTypes.put("webm", "video/webm");
		extensionTypes.put("ts", "video/mp2ts");
		extensionTypes.put("avi", "video/avi");

		extensionTypes.put("txt", "text/plain");
		extensionTypes.put("pdf", "application/pdf");
		extensionTypes.put("doc", "application/msword");
		extensionTypes.put("xls", "application/vnd.ms-excel");
		extensionTypes.put("apk", "application/vnd.android.package-archive");
	}

	/**
	 * folderMime for a directory; "image/*", "audio/*" or "video/*" for media files; the exact
	 * type for documents; and the match-all type for anything else, so a view intent offers every
	 * app.
	 */
	public static String getMimeType(File file) {
		if (file.isDirectory()) {
			return folderMime;
		}
		String type = extensionTypes.get(FileUtils.getFileExtension(file.getName()));
		if (type == null) {
			return "*/*";
		}
		if (imageTypes.contains(type)) {
			return "image/*";
		}
		if (audioTypes.contains(type)) {
			return "audio/*";
		}
		if (videoTypes.contains(type)) {
			return "video/*";
		}
		return type;
	}

	/**
	 * The exact MIME type of a file from its extension, such as "image/jpeg", as the category sets
	 * hold it; folderMime for a directory and the match-all type for an unknown extension.
	 */
	public static String mimeTypeOf(File file) {
		if (file.isDirectory()) {
			return folderMime;
		}
		String type = extensionTypes.get(FileUtils.getFileExtension(file.getName()));
		return type != null ? type : "*/*";
	}

	/**
	 * A category such as "image/*" matches every type under "image/"; any other category only
	 * itself.
	 */
	public static boolean matches(String mime, String category) {
		if (mime == null) {
			return false;
		}
		if (category.endsWith("/*")) {
			return mime.startsWith(category.substring(0, category.length() - 1));
		}
		return mime.equals(category);
	}
}
