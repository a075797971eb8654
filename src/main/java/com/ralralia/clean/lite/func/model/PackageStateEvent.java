package com.ralralia.clean.lite.func.model;

/**
 * Install state of the package of an APK file (CheckInstalledTask): -1, 0 or 1. getPath() gives the
 * first argument, getLabel() the second (the APK path).
 */
public class PackageStateEvent extends PathStatusEvent {

	public PackageStateEvent(String path, String label, int status) {
		super(path, label, status);
	}

}
