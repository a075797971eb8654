package com.ralralia.clean.lite.func.appscan;

public class ApkItem extends CleanItem
{
	/**
	 * This path is separate from the one set through CleanItem's setPath, which CacheNode.getLabel
	 * reads.
	 */
	private String path;
    private String label;
    private long size2;
    private String displayName;
    /**
     * Suffix and hint start empty, not null.
     */
    private String suffix = "";
    private String hint = "";
    private String packageName;
	private String iconName;
    
	public ApkItem()
	{
		super(CleanCategory.APKFILE);
	}
	
	public void setSize2(long size)
	{
	    this.size2 = size;
	}
	
	public void setPackageName(String name)
	{
		this.packageName = name;
	}
	
	public void setLabel(String name)
	{
		this.label = name;
	}
	
	/**
	 * Reports size2. Zero until setSize2 is called.
	 */
	@Override
	public long getSize()
	{
		return this.size2;
	}
	
    public void setPath2(String arg)
    {
        this.path = arg;
    }

	// Prefers the display name, then the path, then the label.
	@Override
	public String getName2() 
	{
		// Falls back to the path, then to the label, so the result is null only when all three are
		// null.
		if (this.displayName != null) return this.displayName;
		if (this.path != null) return this.path;
        return this.label;
	}

	public void setDisplayName(String arg)
	{
	    this.displayName = arg;
	}
	
	public String getPath2()
    {
        return this.path;
	}

	public void setSuffix(String arg)
    {
        this.suffix = arg;
	}

	public String getDisplayPath()
    {
        // Unlike getName2 this skips the label, so it is null when both the display name and the
        // path are null.
        return (this.displayName == null) ? this.path : this.displayName;
	}

	public void setHint(String arg)
    {
        this.hint = arg;
	}
	
    public String getSuffix()
    {
        return this.suffix;
    }
    
    public void setIconName(String iconName) {
    	this.iconName = iconName;
    }

	public long getSize2() {
		return size2;
	}

	public String getHint() {
		return hint;
	}

	public String getIconName() {
		return iconName;
	}

}
