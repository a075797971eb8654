/*
 * File helpers: take the base name from a path, delete a file or directory tree, total the sizes
 * of a tree, and copy an app asset to a file.
 */
package com.ralralia.clean.lite.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class FileUtils {

	/**
	 * Returns the text between the last '/' and the last '.', for example "photo" from
	 * "/sdcard/a/photo.jpg". Returns "" for empty input and null when either character is missing
	 * or the dot comes before the slash.
	 */
	public static String getBaseName(String path) {
		String baseName;
		if (TextUtils.isEmpty(path)) {
			return "";
		} else {
			int start = path.lastIndexOf("/");
			int end = path.lastIndexOf(".");
			if ((start != -1) && (end != -1) && (end > start)) {
				baseName = path.substring(start + 1, end);
			} else {
				baseName = null;
			}
		}
		return baseName;
	}

	/**
	 * Deletes depth-first: children go before their parent, because a directory can only be
	 * deleted once it is empty. The delete results are ignored.
	 */
	public static void deleteRecursively(File path) {
		if (path.isDirectory()) {
			File[] files = path.listFiles();
			if (files != null) {
				for (File file : files) {
					deleteRecursively(file);
				}
			}
		}
		if (path.exists()) {
			path.delete();
		}
	}

	/**
	 * Streams the asset to dest in 1 KB chunks and returns true only after both streams closed
	 * without error; any exception gives false.
	 */
	public static boolean copyAsset(Context context, String filename,
			String dest) {
		InputStream in = null;
		FileOutputStream out = null;
		try {
			in = context.getAssets().open(filename);
			File newFile = new File(dest);
			if (!newFile.exists()) {
				newFile.createNewFile();
			}
			out = new FileOutputStream(dest);
			byte[] buffer = new byte[1024];
			int read = -1;
			while ((read = in.read(buffer)) > 0) {
				out.write(buffer, 0, read);
			}
			in.close();
			in = null;
			out.close();
			out = null;
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {

			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * Sums file lengths over the whole tree; null, missing or unlistable paths and empty
	 * directories add 0, and directory entries themselves add nothing.
	 */
	public static long sizeOf(File fileOrDir) {
		long realLength = 0;
		if (null != fileOrDir && fileOrDir.exists()) {
			if (!fileOrDir.isDirectory()) {
				realLength = fileOrDir.length();
			} else {
				File[] array = fileOrDir.listFiles();
				if (null != array && array.length > 0) {
					for (File f : array) {
						realLength = realLength + sizeOf(f);
					}

				}
			}
		}
		return realLength;
	}

	public static void deleteFile(final String pathName) {
		File file = new File(pathName);
		deleteRecursively(file);
	}
}
