package com.ralralia.clean.lite.func.appscan;

/**
 * The category comes from the caller and is not fixed by this class.
 */
public class ApkItem2 extends CleanItem {

	private String packageName;
	private String displayName;
	private String apkPath;
	private String versionName;
	private String label;
	
	private int fileCount;
	private long itemSize;

	public ApkItem2(CleanCategory category) {
		super(category);
	}

	public void setFileCount(int fileCount) {
		this.fileCount = fileCount;
	}

	/**
	 * Writes both itemSize and the base size, so getSize and the base field hold the same value.
	 */
	public void updateSize(long size) {
		this.itemSize = size;
		setSize(size);
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setName(String name) {
		this.displayName = name;
	}

	@Override
	public long getSize() {
		return itemSize;
	}

	public void setApkPath(String path) {
		this.apkPath = path;
	}

	@Override
	public String getName2() {
		return displayName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
	
	public String getPackageName() {
		return packageName;
	}

	/**
	 * Returns the same value as getName2.
	 */
	public String getDisplayName() {
		return displayName;
	}
	
	public String getApkPath() {
		return apkPath;
	}
	
	public String getVersionName() {
		return versionName;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	/**
	 * The full path of an empty directory; kept in the APK path field.
	 */
	public void setFullPath(String path) {
		setApkPath(path);
	}

	public String getAbsolutePath() {
		return getApkPath();
	}

	/**
	 * The directory path as the handler set it, possibly relative to primary storage.
	 */
	public String getRelativePath() {
		return getPath();
	}

	/**
	 * Nothing to reload: name, path, label and size come complete from the scan event.
	 */
	public void refreshInfo() {
	}

}
