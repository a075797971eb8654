/*
 * One entry of a folder listing, holding its path, display name, size, directory flag and
 * selection state, ordered by name ignoring case.
 */
package com.ralralia.clean.lite.func;

class FileItem implements Comparable {

	final FileBrowseActivity activity;
	String path;
	String name;
	boolean selected;
	long size;
	boolean isDirectory;

	FileItem(FileBrowseActivity activity) {
		this.activity = activity;
	}

	public int compareName(FileItem other) {
		return this.name.compareToIgnoreCase(other.name);
	}

	@Override
	public int compareTo(Object f2) {
		// Throws ClassCastException if f2 is not a FileItem.
		return compareName((FileItem) f2);
	}
}
