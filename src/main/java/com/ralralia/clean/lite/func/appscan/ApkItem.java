package com.ralralia.clean.lite.func.appscan;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ralralia.clean.lite.BaseApplication;

public class ApkItem extends CleanItem
{
	/**
	 * This path is separate from the one set through CleanItem's setPath, which CacheNode.getLabel
	 * reads.
	 */
	private String path;
    private String label;
    private long fileSize;
    private String displayName;
    /**
     * Suffix and hint start empty, not null.
     */
    private String suffix = "";
    private String hint = "";
    private String packageName;
	private String iconName;
	private String dir;
    
	public ApkItem()
	{
		super(CleanCategory.APKFILE);
	}
	
	public void setSize2(long size)
	{
	    this.fileSize = size;
	}
	
	public void setPackageName(String name)
	{
		this.packageName = name;
	}
	
	public void setLabel(String name)
	{
		this.label = name;
	}
	
	/**
	 * Reports fileSize. Zero until setSize2 (or setSize) is called.
	 */
	@Override
	public long getSize()
	{
		return this.fileSize;
	}
	
    public void setPath2(String arg)
    {
        this.path = arg;
    }

	// Prefers the display name, then the path, then the label.
	@Override
	public String getName2() 
	{
		// Falls back to the path, then to the label, so the result is null only when all three are
		// null.
		if (this.displayName != null) return this.displayName;
		if (this.path != null) return this.path;
        return this.label;
	}

	public void setDisplayName(String arg)
	{
	    this.displayName = arg;
	}
	
	public String getPath2()
    {
        return this.path;
	}

	public void setSuffix(String arg)
    {
        this.suffix = arg;
	}

	public String getDisplayPath()
    {
        // Unlike getName2 this skips the label, so it is null when both the display name and the
        // path are null.
        return (this.displayName == null) ? this.path : this.displayName;
	}

	public void setHint(String arg)
    {
        this.hint = arg;
	}
	
    public String getSuffix()
    {
        return this.suffix;
    }
    
    public void setIconName(String iconName) {
    	this.iconName = iconName;
    }

	public long getSize2() {
		return fileSize;
	}

	public String getHint() {
		return hint;
	}

	public String getIconName() {
		return iconName;
	}

	/**
	 * The APK's own path: read as getIconName by the APK tasks and dialogs and as getPath by the
	 * clean page.
	 */
	public void setFilePath(String filePath) {
		this.iconName = filePath;
		setPath(filePath);
	}

	public void setDir(String dir) {
		this.dir = dir;
	}

	public String getDir() {
		return dir;
	}

	public void setFileName(String fileName) {
		this.label = fileName;
	}

	/**
	 * The size the scan found; getSize and getSize2 report it.
	 */
	@Override
	public void setSize(long size) {
		setSize2(size);
	}

	public String getPackageName() {
		return packageName;
	}

	public String getDisplayName() {
		return displayName;
	}

	/**
	 * Version name of the installed package of the same name, or "" when it is not installed.
	 */
	public String getInstalledVersion() {
		if (packageName == null) {
			return "";
		}
		try {
			PackageInfo info = BaseApplication.getContext().getPackageManager()
					.getPackageInfo(packageName, 0);
			return info.versionName == null ? "" : info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

}
