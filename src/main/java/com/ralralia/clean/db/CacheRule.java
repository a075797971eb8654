package com.ralralia.clean.db;

/**
 * One cache folder rule: the app's package, a name for the folder, its path relative to the
 * external storage root (starting with a separator) and, for nested rules, the sub folder looked
 * for inside the account folders under that path.
 */
public class CacheRule {
	private final String packageName;
	private final String name;
	private final String path;
	private final String subPath;

	public CacheRule(String packageName, String name, String path, String subPath) {
		this.packageName = packageName;
		this.name = name;
		this.path = path;
		this.subPath = subPath;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getName() {
		return name;
	}

	public String getPath() {
		return path;
	}

	public String getSubPath() {
		return subPath;
	}
}
