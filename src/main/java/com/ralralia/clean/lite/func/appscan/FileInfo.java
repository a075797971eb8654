/*
 * A plain record of one file found by a scan: name, path, size, modification time, MIME type and
 * an integer type code.
 */
package com.ralralia.clean.lite.func.appscan;

public class FileInfo {
    private String name;
    private String path;
    private long size;
    private long modified;
	private String mimeType;
    /**
     * An integer code set by the caller; this class gives it no meaning.
     */
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setModified(long modified) {
        this.modified = modified;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public long getSize() {
        return size;
    }

    public String getMimeType() {
        return mimeType;
    }

    public long getModified() {
        return modified;
    }

}
