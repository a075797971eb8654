package com.ralralia.clean.lite.func.appscan;

import java.util.List;

/**
 * Equality and hash come from BaseItem, so groups compare by the name set through setItemName,
 * not by key or title.
 */
public class PackageGroup extends BaseItem 
{
	private String title;
	private String key;
	private String label;
	private String summary;
	private String path;
	private boolean system;
	
	private long size;
	private List<PackageItem> items;
	
	/**
	 * Key starts null and title empty. Label, summary and path stay null until set.
	 */
	public PackageGroup()
	{
		this.key = null;
		this.title = "";
	}
	
	/**
	 * Stored as given and not derived from items.
	 */
	public void setSize(long size)
    {
        this.size = size;
    }
	
	public void setItems(List<PackageItem> arg0)
	{
		this.items = arg0;
	}
	
	public void setKey(String arg0)
	{
		this.key = arg0;
	}
	
    public void setLabel(String arg)
    {
    	this.label = arg;
    }
    
	public void setSystem(boolean arg0)
	{
		this.system = arg0;
	}
	
	public String getKey()
	{
		return this.key;
	}

	public void setTitle(String arg0)
	{
		this.title = arg0;
	}
	
	public String getLabel()
	{
		return this.label;
	}

	public void setSummary(String summary)
	{
	    this.summary = summary;
	}
	
	public long getSize()
	{
		return this.size;
	}

    public void setPath(String arg0)
    {
        this.path = arg0;
    }
    
	public String getTitle()
	{
		return this.title;
	}

	public boolean isSystem()
	{
		return this.system;
	}

	public String getSummary()
    {
        return this.summary;
    }
	
	public String getPath()
    {
        return this.path;
    }
	
	public List<PackageItem> getItems()
	{
		return this.items;
	}

	/**
	 * Same as setSize.
	 */
	public void setDataSize(long size)
	{
		setSize(size);
	}

	/**
	 * The package is kept in title, as the privacy list reads it.
	 */
	public void setPackageName(String packageName)
	{
		setTitle(packageName);
	}
	
}
