package com.ralralia.clean.lite.func.appscan;

import java.io.Serializable;

public class BaseItem implements Serializable
{
	private String name;
	private boolean selected;
	private boolean expanded;
	
	public BaseItem()
	{
		expanded = false;
	}
	
	public String getName()
	{
	    return this.name;
	}

    /**
     * The only way name is set. equals and hashCode dereference name, so it must be set before
     * either is used.
     */
    public void onProgress(String name)
    {
        this.name = name;
    }

    public void setSelected(boolean arg0)
	{
	    this.selected = arg0;
	}
	
	public void setExpanded(boolean arg0)
	{
	    this.expanded = arg0;
	}
	
	public boolean isSelected()
	{
	    return this.selected;
	}

	public boolean isExpanded()
	{
	    return this.expanded;
	}
	
	@Override
    public boolean equals(Object obj)
    {
        if ((obj != null) && (obj instanceof BaseItem))
        {
            BaseItem other = (BaseItem) obj;
            // Compares names only. Selection and expansion do not affect equality.
            return this.name.equals(other.name);
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        return name.hashCode();
    }
}
