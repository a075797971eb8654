/*
 * A named group of ChildItem rows. setChecked updates every child and a cached state together,
 * while getCheckState recomputes the state from the children on each call.
 */
package com.ralralia.clean.lite.func.appscan;

import java.util.List;

public class ParentItem implements Comparable {
	private String name;
    private List<ChildItem> children;
    /**
     * Starts at -1 and is written only by setChecked. getCheckState does not read it.
     */
    private int state = -1;

    public int compareByName(ParentItem other)
    {
    	// Compares names ignoring case. Both items need a name set.
    	return name.compareToIgnoreCase(other.name);
    }
    
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setChildren(List<ChildItem> items)
    {
        children = items;
    }

    public void setChecked(boolean checked)
    {
    	if (children != null)
    	{
	        for (int i=0; i<children.size(); i++)
	        {
	            children.get(i).setChecked(checked);
	        }
    	}
        if (checked) state = 1; else state = -1;
    }
    
    public List<ChildItem> getChildren()
    {
        return children;
    }
    
    // 1 = all children checked, -1 = none checked (or no children), 0 = mixed.
    public int getCheckState()
    {
    	if (children == null) return -1;
        // An empty list leaves both flags true and returns 1, while a null list returns -1.
        boolean chk = true;
        boolean unchk = true;
        for (int i=0; i<children.size(); i++)
        {
            ChildItem e = children.get(i);
            if (e.isChecked()) unchk = false; else chk = false;
        }
        if (chk) return 1;
        if (unchk) return -1;
        return 0;
    }
    
    public long getChildCount()
    {
    	return (children != null) ? children.size() : 0;
    }

	@Override
	public int compareTo(Object arg0) {
		return compareByName((ParentItem) arg0);
	}
}
