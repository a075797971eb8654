/*
 * Wraps a ServiceInfo with enabled, system and priority fields, and sorts entries by the simple
 * class name.
 */
package com.ralralia.clean.lite.func.appscan;

import android.content.pm.ServiceInfo;

public class ServiceEntry implements Comparable
{
	private ServiceInfo info;
	private boolean enabled;
    private boolean system;
	private int priority;
	
	public ServiceEntry(ServiceInfo arg0)
	{
		info = arg0;
	}
	
	public int compareByName(ServiceEntry arg)
	{
		String n0 = this.getInfo().name;
		// Keeps the text after the last dot. A name with no dot gives -1 + 1 = 0, so the whole
		// name is kept. Example: "com.a.SyncService" becomes "SyncService".
		n0 = n0.substring(n0.lastIndexOf(".") + 1);
		String n1 = arg.getInfo().name;
		n1 = n1.substring(n1.lastIndexOf(".") + 1);
		// Compares the short names ignoring case.
		return n0.compareToIgnoreCase(n1);
	}
	
    public void setPriority(int arg0)
    {
    	priority = arg0;
    }
	
	public void setEnabled(boolean arg0)
	{
		this.enabled = arg0;
	}
	
	public boolean isEnabled()
	{
		return this.enabled;
	}
	
	public ServiceInfo getInfo()
	{
		return this.info;
	}

	public void setSystem(boolean arg0)
	{
		this.system = arg0;
	}
	
	public boolean isSystem()
	{
		return this.system;
	}

	@Override
	public int compareTo(Object arg0)
	{
		return compareByName((ServiceEntry) arg0);
	}
	
    public int getPriority()
    {
    	return priority;
    }
}
