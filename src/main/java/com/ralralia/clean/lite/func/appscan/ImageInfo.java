package com.ralralia.clean.lite.func.appscan;

import java.io.Serializable;

/**
 * Fields are public and written directly. The second constructor sets only source and index, so
 * size5 stays 0 and name4 stays null there. label starts as "", not null.
 */
public class ImageInfo extends CleanItem implements Serializable {
	public long size5;
	public long width;
	public long height;
	public long modifiedTime;
	public String label = "";
	public String name4;
	public int type;
	public String path2;
	public int index;
	public boolean ignored = false;
	public boolean selected3 = false;
	
	public String thumbnailPath;
	public String source;
	
	public ImageInfo(int type, String name2, String path2, long size2, long modifiedTime, String thumbnailPath) {
		super(CleanCategory.IMAGEINFO);
		this.type = type;
		this.name4 = name2;
		this.path2 = path2;
		this.size5 = size2;
		this.modifiedTime = modifiedTime;
		this.thumbnailPath = thumbnailPath;
	}

	public ImageInfo(String source, int index) {
		super(CleanCategory.IMAGEINFO);
		this.source = source;
		this.index = index;
	}
	
	public void setSelected3(boolean selected) {
		this.selected3 = selected;
	}

	/**
	 * The "shrunk" badge, the same flag as setSelected3.
	 */
	public void setShrunk(boolean shrunk) {
		setSelected3(shrunk);
	}
	
	@Override
	public long getSize() {
		return size5;
	}

	@Override
	public String getName2() {
		return name4;
	}
	
}
