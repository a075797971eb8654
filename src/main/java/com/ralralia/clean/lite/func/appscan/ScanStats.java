/*
 * Per-entry totals from a scan: a type code, path, count, label, summary and separate file, data
 * and cache sizes. getPackageName reads label, so whoever fills this object must pass the package
 * name to setLabel.
 */
package com.ralralia.clean.lite.func.appscan;

public class ScanStats
{
	private int type;
	private String path;
	private int count;
	private String label;
	private String summary;
	/**
	 * The file, data and cache sizes are independent; no method adds them together.
	 */
	private long fileSize;
	private long dataSize;
	private long cacheSize;
	
	/**
	 * The package name is stored as label.
	 */
	public String getPackageName()
	{
		return getLabel();
	}

	public String getLabel()
	{
		return this.label;
	}
	
	public void setType(int type)
	{
		this.type = type;
	}
	
	public void setFileSize(long arg)
	{
		this.fileSize = arg;
	}

	public void setLabel(String label)
	{
		this.label = label;
	}
	
	public String getSummary()
	{
		return this.summary;
	}
	
	public void setCount(int arg)
	{
		this.count = arg;
	}
	
	public void setDataSize(long arg)
	{
		this.dataSize = arg;
	}

	public void setSummary(String summary)
	{
		this.summary = summary;
	}
	
	public String getPath()
	{
		return this.path;
	}
	
	public void setCacheSize(long arg)
	{
		this.cacheSize = arg;
	}

	public void setPath(String path)
	{
		this.path = path;
	}
	
	public int getCount()
	{
		return this.count;
	}
	
	public long getFileSize()
	{
		return this.fileSize;
	}
	
	public long getDataSize()
	{
		return this.dataSize;
	}

	public long getCacheSize()
	{
		return this.cacheSize;
	}
}
