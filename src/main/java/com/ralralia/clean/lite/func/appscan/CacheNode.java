/*
 * One entry of a CacheGroup: a BaseItem wrapped with a key, a size, a display label and a
 * reference back to its group.
 */
package com.ralralia.clean.lite.func.appscan;

import java.io.Serializable;

public class CacheNode implements Serializable
{
	private String key;
	private String label;
	private CacheGroup group;
	private long size;
	private BaseItem item;
	
	public String getLabel()
	{
		// Once a label is read from a CleanItem's path it is cached, so a later change to that
		// path is not seen here.
		if (this.label != null) return this.label;
		if ((this.item != null) && (this.item instanceof CleanItem))
		{
			this.label = ((CleanItem) this.item).getPath();
		}
		return this.label;
	}
	
	public void setSize(long size)
	{
		this.size = size;
	}
	
	public void setGroup(CacheGroup obj)
	{
		this.group = obj;
	}
	
	public void setItem(BaseItem obj)
	{
		this.item = obj;
	}
	
	public void setKey(String key)
	{
		this.key = key;
	}

	public BaseItem getItem()
	{
		return this.item;
	}
	
	public BaseItem getValue()
	{
		return getItem();
	}

	/**
	 * Sets the label that readers take as icon key, without writing it through to the item's path
	 * as setLabel does.
	 */
	public void setIconKey(String iconKey)
	{
		this.label = iconKey;
	}

	public void setLabel(String arg0)
	{
		// Also writes the value to a CleanItem's path, so the label and the path start out equal.
		if ((this.item != null) && (this.item instanceof CleanItem))
		{
			((CleanItem) this.item).setPath(arg0);
		}
		this.label = arg0;
	}
	
}
