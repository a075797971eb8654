/*
 * A named list of AppEntry objects that is created on the first addApp, with count, emptiness and
 * sort helpers that treat a missing list as empty.
 */
package com.ralralia.clean.lite.func.appscan;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppList
{
	public String name;
	public List<AppEntry> apps;
    
    public AppList(String name)
    {
        this.name = name;
    }

    public AppEntry getApp(int index)
    {
    	// Returns null while the list is absent or empty. Otherwise the index goes straight to
    	// List.get, so an index out of range still throws.
    	if ((apps != null) && (!apps.isEmpty()))
    	{
    		return apps.get(index);
    	}
    	return null;
    }
    
    public void addApp(AppEntry app)
    {
    	if (apps == null)
    	{
    	    apps = new ArrayList<AppEntry>();
    	}
    	apps.add(app);
    }
    
    public boolean hasApps()
    {
    	return ((apps != null) && (!apps.isEmpty()));
    }
    
    public void sortApps()
    {
    	if ((apps != null) && (!apps.isEmpty()))
    	{
    		// Sorts in place by label through AppEntry.compareTo.
    		Collections.sort(apps);
    	}
    }
    
    public int getAppCount()
    {
    	return ((apps == null) ? 0 : apps.size());
    }
}
