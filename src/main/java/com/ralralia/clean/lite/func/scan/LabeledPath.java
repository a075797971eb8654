/*
 * Pairs a package name and label with an optional path and size. The two-argument constructor
 * leaves path at its empty default and size at 0, and only label and path can be read back.
 */
package com.ralralia.clean.lite.func.scan;

public class LabeledPath
{
	private String packageName;
    private String label = "";
    private String path = "";
    private long size;

    public LabeledPath(String pkgName, String label)
    {
    	this.packageName = pkgName;
        this.label = label;
    }

    public LabeledPath(String pkgName, String label, String path, long size)
    {
    	this.packageName = pkgName;
        this.label = label;
        this.path = path;
        this.size = size;
    }
    
    public String getLabel() {
    	return this.label;
    }
    
    public String getPath() {
    	return this.path;
    }
}
