/*
 * Groups PackageItem children under an integer id and a title. The child list is created on the
 * first addChild.
 */
package com.ralralia.clean.lite.func.appscan;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChildGroup
{
    public int id;
    public String title;
    public List<PackageItem> children;
    
    public ChildGroup(int id, String title)
    {
        this.id = id;
        this.title = title;
    }

    public PackageItem getChild(int childPosition)
    {
    	// Returns null when there are no children. Otherwise a position out of range still throws
    	// from List.get.
    	if ((children != null) && (!children.isEmpty()))
    	{
    		return children.get(childPosition);
    	}
    	return null;
    }
    
    public void addChild(PackageItem item)
    {
    	if (children == null)
    	{
    		children = new ArrayList<PackageItem>();
    	}
    	children.add(item);
    }
    
    public boolean hasChildren()
    {
    	return ((children != null) && (!children.isEmpty()));
    }
    
    public void sortChildren()
    {
    	if ((children != null) && (!children.isEmpty()))
    	{
    		// Orders children by sortName through PackageItem.compareTo.
    		Collections.sort(children);
    	}
    }
    
    public int getChildCount()
    {
    	return children == null ? 0 : children.size();
    }
}
