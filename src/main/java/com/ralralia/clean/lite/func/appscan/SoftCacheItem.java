/*
 * A CleanItem in the SOFTCACHE category describing one app's cache: key, display path, label,
 * note, tag, size and count. Several readers are aliases: getPackageName returns the key, getHint
 * and getCacheNoteText return the note, getName2 returns the cache path, and getPath returns the
 * tag. The setters therefore have to be fed to match.
 */
package com.ralralia.clean.lite.func.appscan;

public class SoftCacheItem extends CleanItem
{
    private String cacheKey;
    private String cachePath;
    private String cacheLabel;
    private String cacheNote;
	private String cacheTag;
    
    private long cacheSize;
    private int cacheCount;

	public SoftCacheItem()
	{
		super(CleanCategory.SOFTCACHE);
	}
	
	public void setCacheCount(int arg)
	{
		this.cacheCount = arg;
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
        // Reports only cacheSize. getSortValue calls this, so sorting by value orders items by
        // cache size.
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
    
    public String getCachePath()
    {
        return this.cachePath;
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

    /**
     * The handler stores the package name as cache key.
     */
    public String getPackageName()
    {
        return this.cacheKey;
    }

    /**
     * A non-empty note marks a cache that should not be cleaned by default.
     */
    public String getHint()
    {
        return this.cacheNote;
    }

    public String getCacheNoteText()
    {
        return this.cacheNote;
    }

    /**
     * The display name, which getName2 reports.
     */
    public void setDescription(String description)
    {
        // Writes cachePath, so a later setCachePath overwrites the description, and the reverse.
        setCachePath(description);
    }

    public long getSortValue()
    {
        return getSize();
    }

    /**
     * The cache folder, which the handler stores as cache tag.
     */
    @Override
    public String getPath()
    {
        // Returns the tag instead of any path held by CleanItem, so a CacheNode with no label set
        // shows the tag for these items.
        return this.cacheTag;
    }
}
