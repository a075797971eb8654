/*
 * Describes one package or component entry: label, version, package name, cache, data and total
 * sizes, path, date, flags, enabled and running state, a sort name and a set of ItemKey
 * components. Equality and hash use packageName, while ordering uses sortName through a
 * Chinese-locale collator, so two items can be equal yet sort apart. Alias methods reuse fields
 * for component lists: setName and getComponentType use sortName, setComponentName and
 * getClassName use label, and setState sets running.
 */
package com.ralralia.clean.lite.func.appscan;

import android.content.pm.PackageManager;

import java.text.Collator;
import java.util.Date;
import java.util.Locale;
import java.util.Set;

public class PackageItem extends BaseItem implements Comparable
{
	private String label;
	private String version;
	private String packageName;
	private long cacheSize;
	private long dataSize;
	private long size;
	private String path;
	private Date date;
	private boolean system;
	private int versionCode;
	private int flags;
	private boolean enabled;
	private boolean running;
	private long totalSize;
	private String sortName;
	private String description;
	/**
	 * Stored by reference in setKeys; getKeys and getComponents return that same set.
	 */
	private Set<ItemKey> keys;
	private int rank;
	
	/**
	 * Gets a collator for Locale.CHINESE on every call and compares sortName. setSortName or
	 * setName is expected to have run on both items.
	 */
	public int compareByName(PackageItem other)
	{
		return Collator.getInstance(Locale.CHINESE).compare(sortName,
		        other.sortName);
	}
	
    public void setRank(int rank)
	{
		this.rank = rank;
	}
    
    public void setSize(long arg0)
	{
        this.size = arg0;
	}
	
	public void setDate(Date date)
	{
	    this.date = date;
	}
	
    public void setKeys(Set<ItemKey> keys)
    {
        this.keys = keys;
    }
	
	public void setVersionCode(int versionCode)
	{
        this.versionCode = versionCode;
	}
	
	public void setCacheSize(long cacheSize)
	{
	    this.cacheSize = cacheSize;
	}
	
	public void setDescription(String description)
	{
	    this.description = description;
	}
	
	public void setFlags(int flags)
	{
	    this.flags = flags;
	}

    public void setDataSize(long dataSize)
    {
        this.dataSize = dataSize;
    }

	public void setPackageName(String packageName)
    {
        this.packageName = packageName;
    }

	public void setSystem(boolean system)
	{
        this.system = system;
    }

	@Override
	public int compareTo(Object arg0)
	{
		// Casts the argument to PackageItem, so sorting a mixed list throws ClassCastException.
		return compareByName((PackageItem) arg0);
	}

    public String getDescription()
    {
        return description;
    }

	public void setTotalSize(long totalSize)
	{
        this.totalSize = totalSize;
    }

	public void setSortName(String sortName)
	{
        this.sortName = sortName;
    }

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}
	
	public int getRank()
	{
		return this.rank;
	}

	public void setPath(String arg0)
	{
        this.path = arg0;
    }

	public void setRunning(boolean running)
	{
		this.running = running;
	}

	@Override
    public boolean equals(Object obj)
    {
        if (obj instanceof PackageItem)
        {
            PackageItem other = (PackageItem) obj;
            // Replaces BaseItem's name-based equality with packageName, which must be non-null on
            // this item.
            return this.packageName.equals(other.getPackageName());
        }
        return false;
    }

    public Set<ItemKey> getKeys()
    {
        return keys;
    }

    public void setVersion(String version)
    {
        this.version = version;
    }

    public long getTotalSize()
    {
        return totalSize;
    }

    public void setLabel(String label)
    {
        this.label = label;
    }

    public String getPackageName()
    {
        return packageName;
    }

	@Override
    public int hashCode() {
       // Matches equals by hashing packageName, not the BaseItem name.
       return packageName.hashCode();
    }

	public String getSortName()
    {
        return sortName;
    }

	public String getVersion()
	{
		return version;
	}

	public Date getDate()
	{
		return date;
	}

	public boolean isSystem()
	{
		return system;
	}

	public int getVersionCode()
	{
		return versionCode;
	}

	public boolean isEnabled()
	{
		return enabled;
	}

	public boolean isRunning()
	{
		return running;
	}

	public String getLabel()
	{
		return label;
	}

	public int getFlags()
	{
		return flags;
	}

	/**
	 * The name shown for the item.
	 */
	public void setName(String name)
	{
		setSortName(name);
	}

	public Set<ItemKey> getComponents()
	{
		return getKeys();
	}

	/**
	 * The receiver class, kept in label.
	 */
	public String getClassName()
	{
		return label;
	}

	public void setComponentName(String className)
	{
		// Stores the class name in label, replacing any app label set through setLabel.
		setLabel(className);
	}

	/**
	 * The app label appended to a pm command after "__".
	 */
	public String getComponentType()
	{
		return sortName;
	}

	/**
	 * A component enabled setting: default or enabled counts as running, as the receiver scan
	 * reads it.
	 */
	public void setState(int state)
	{
		// COMPONENT_ENABLED_STATE_DEFAULT is 0 and ENABLED is 1, so both give running true.
		// DISABLED (2) and the higher disabled states give false.
		setRunning(state <= PackageManager.COMPONENT_ENABLED_STATE_ENABLED);
	}

}
