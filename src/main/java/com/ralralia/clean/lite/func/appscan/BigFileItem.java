package com.ralralia.clean.lite.func.appscan;

import java.io.File;

/**
 * Entry in the BIGFILE category. getSize and getFileSize both return the value given to
 * setFileSize (or setSize, or read back by refreshInfo).
 */
public class BigFileItem extends CleanItem {

	private long fileSize;
	private String name;
	private String filePath;
	private String folder;
	private String dir;

	public BigFileItem() {
		super(CleanCategory.BIGFILE);
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public void setName(String fileName) {
		this.name = fileName;
	}

	/**
	 * The file's own path. It goes to folder, which every reader takes as the file to preview,
	 * open or delete, and to the base path.
	 */
	public void setFilePath(String filePath) {
		this.filePath = filePath;
		this.folder = filePath;
		setPath(filePath);
	}

	@Override
	public long getSize() {
		return fileSize;
	}

	public void setFolder(String parentFile) {
		this.folder = parentFile;
	}

	@Override
	public String getName2() {
		return name;
	}

	public long getFileSize() {
		return fileSize;
	}

	public String getFolder() {
		return folder;

	}

	/**
	 * The parent directory, kept apart from folder (which holds the file itself).
	 */
	public void setDir(String dir) {
		this.dir = dir;
	}

	public String getDir() {
		return dir;
	}

	public void setFileName(String fileName) {
		setName(fileName);
	}

	@Override
	public void setSize(long size) {
		setFileSize(size);
	}

	/**
	 * Re-reads the size from the file on disk; a missing file keeps the recorded size.
	 */
	public void refreshInfo() {
		if (filePath != null) {
			File file = new File(filePath);
			if (file.isFile()) {
				this.fileSize = file.length();
			}
		}
	}

}
