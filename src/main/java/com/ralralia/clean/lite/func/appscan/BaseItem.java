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
     * Sets name, as setKey does. equals and hashCode dereference name, so it must be set before
     * either is used.
     */
    public void setItemName(String name)
    {
        this.name = name;
    }

    /**
     * The key is the name: the index key of the item (e.g. "pkg:..." or "file:...").
     */
    public void setKey(String key)
    {
        setItemName(key);
    }

    public String getKey()
    {
        return getName();
    }

    public void setChecked(boolean checked)
    {
        setSelected(checked);
    }

    public boolean isChecked()
    {
        return isSelected();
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
