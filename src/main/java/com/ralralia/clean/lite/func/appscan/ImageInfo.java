/*
 * Describes one image in the IMAGEINFO category through public fields; getSize and getName2 read
 * size5 and name4, not the base size and name.
 */
package com.ralralia.clean.lite.func.appscan;

import java.io.Serializable;

public class ImageInfo extends CleanItem implements Serializable {
	public long size5;
	public long hash;
	public long shrunkSize;
	public long modifiedTime;
	public String label = "";
	public String name4;
	public int mediaId;
	public String path2;
	public int index;
	public boolean marked = false;
	public boolean shrunk = false;
	
	public String thumbnailPath;
	public String source;
	
	public ImageInfo(int mediaId, String name2, String path2, long size2, long modifiedTime, String thumbnailPath) {
		super(CleanCategory.IMAGEINFO);
		this.mediaId = mediaId;
		this.name4 = name2;
		this.path2 = path2;
		this.size5 = size2;
		this.modifiedTime = modifiedTime;
		this.thumbnailPath = thumbnailPath;
	}

	/**
	 * Sets only source and index, so size5 stays 0 and name4 stays null: getSize gives 0 and
	 * getName2 gives null until those fields are filled in.
	 */
	public ImageInfo(String source, int index) {
		super(CleanCategory.IMAGEINFO);
		this.source = source;
		this.index = index;
	}
	
	/**
	 * The "shrunk" badge.
	 */
	public void setShrunk(boolean shrunk) {
		this.shrunk = shrunk;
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
