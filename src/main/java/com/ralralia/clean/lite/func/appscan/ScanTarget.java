package com.ralralia.clean.lite.func.appscan;

/**
 * One privacy category for the permission scan: its name, path and label (the result is published
 * under them) and the permissions that put an app in it.
 */
public class ScanTarget {

	private String name;
	private String path;
	private String label;
	private String[] permissions;

	public ScanTarget(String name, String path, String label, String[] permissions) {
		this.name = name;
		this.path = path;
		this.label = label;
		this.permissions = permissions;
	}

	public String getName() {
		return name;
	}

	public String getPath() {
		return path;
	}

	public String getLabel() {
		return label;
	}

	public String[] getPermissions() {
		return permissions;
	}

}
