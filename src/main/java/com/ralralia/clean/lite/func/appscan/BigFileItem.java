package com.ralralia.clean.lite.func.appscan;

/**
 * Entry in the BIGFILE category. getSize and getFileSize both return the value given to
 * setFileSize.
 */
public class BigFileItem extends CleanItem {

	private long size4;
	private String name;
	private String filePath;
	private String folder;

	public BigFileItem() {
		super(CleanCategory.BIGFILE);
	}

	public void setFileSize(long fileSize) {
		this.size4 = fileSize;
	}

	public void setName(String fileName) {
		this.name = fileName;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	@Override
	public long getSize() {
		return size4;
	}

	public void setFolder(String parentFile) {
		this.folder = parentFile;
	}

	@Override
	public String getName2() {
		return name;
	}

	public long getFileSize() {
		return size4;
	}

	public String getFolder() {
		return folder;

	}

}
