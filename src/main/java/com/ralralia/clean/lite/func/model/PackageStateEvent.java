package com.ralralia.clean.lite.func.model;

/**
 * Install state of the package of an APK file (CheckInstalledTask): -1, 0 or 1. getPath() gives the
 * first argument, getLabel() the second (the APK path).
 */
public class PackageStateEvent extends BaseModel {

	private String path;
	private String label;
	private int status;

	public PackageStateEvent(String path, String label, int status) {
		super();
		this.path = path;
		this.label = label;
		this.status = status;
	}

	public String getPath() {
		return path;
	}

	public String getLabel() {
		return label;
	}

	public int getStatus() {
		return status;
	}

}
