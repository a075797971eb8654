package com.ralralia.clean.lite.func.model;

/**
 * What PackageInfoTask read from an APK file: the file, the app name, the cache path, the package
 * and the description of AppPackageUtils.getAppInfo (a file it cannot read gives the base name
 * twice and two empty strings). CleanTaskHandler fills the "file:" ApkItem from it (hint = the
 * package, suffix = the description); desk/FloatService reads the same values under its own names.
 */
public class PackageInfoEvent extends BaseModel {

	private String path;
	private String displayName;
	private String apkPath;
	private String packageName;
	private String suffix;

	public PackageInfoEvent(String path, String displayName, String apkPath, String packageName,
			String suffix) {
		super();
		this.path = path;
		this.displayName = displayName;
		this.apkPath = apkPath;
		this.packageName = packageName;
		this.suffix = suffix;
	}

	public String getPath() {
		return path;
	}

	public String getApkPath() {
		return apkPath;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getSuffix() {
		return suffix;
	}

	public String getHint() {
		return packageName;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getLabel() {
		return displayName;
	}

	public String getActualValue() {
		return apkPath;
	}

	public String getExpectedValue() {
		return path;
	}

}
