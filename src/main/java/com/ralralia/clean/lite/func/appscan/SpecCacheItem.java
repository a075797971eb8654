/*
 * A CleanItem in the SPECCACHE category with the same cache fields as SoftCacheItem except the
 * count. getSize and getTotalSize both return the cache size, getPackageName returns the key,
 * getHint returns the note, getName2 returns the cache path, and getPath and getCacheTagText both
 * return the tag.
 */
package com.ralralia.clean.lite.func.appscan;

public class SpecCacheItem extends CleanItem
{
    private String cacheKey;
    private String cachePath;
    private String cacheLabel;
    private String cacheNote;
	private String cacheTag;
    
    /**
     * Kept exactly as passed in; nothing in this class measures the folder.
     */
    private long cacheSize;
	
	public SpecCacheItem()
	{
		super(CleanCategory.SPECCACHE);
	}
	
    public void setCacheSize(long size)
    {
        this.cacheSize = size;
    }
    
    public void setCacheKey(String key)
    {
        this.cacheKey = key;
    }

    public void setCachePath(String path)
    {
        this.cachePath = path;
    }

    @Override
	public long getSize()
    {
        return this.cacheSize;
    }
    
    public void setCacheLabel(String label)
    {
        this.cacheLabel = label;
    }
    
    @Override
	public String getName2()
    {
        return this.cachePath;
    }
    
    public void setCacheNote(String note)
    {
        this.cacheNote = note;
    }

    public String getCacheKey()
    {
        return this.cacheKey;
    }
    
    public void setCacheTag(String tag)
    {
        this.cacheTag = tag;
    }
    
    public String getCacheLabel()
    {
        return this.cacheLabel;
    }
    
    public String getCacheNote()
    {
        return this.cacheNote;
    }

    public String getCacheTag()
    {
        return this.cacheTag;
    }
    
    public long getTotalSize()
    {
        return this.cacheSize;
    }

    public String getPackageName()
    {
        return this.cacheKey;
    }

    public String getHint()
    {
        return this.cacheNote;
    }

    /**
     * The values come complete from the handler (the hint is the cache note), so nothing is
     * loaded here.
     */
    public void loadInfo()
    {
    }

    /**
     * The absolute cache folder, stored as cache tag.
     */
    public String getCacheTagText()
    {
        return this.cacheTag;
    }

    @Override
    public String getPath()
    {
        // setPath is not overridden here, so a CleanItem.setPath call, including the one made by
        // CacheNode.setLabel, does not change what this method returns.
        return this.cacheTag;
    }
}
