package com.ralralia.clean.stats;

import com.ralralia.clean.statistics.invoke.EncriptBase;
import com.ralralia.clean.statistics.invoke.EncriptModule;

/**
 * One logged operation (title = package, summary = screen, url = note). rowId holds the
 * tbl_module row id.
 */
public class ModuleRecord extends StatRecord {
    private String title;
    private String summary;
    private String url;
    private Long timestamp;
    private int rowId;

    @Override
    public EncriptBase createEncryptor() {
        return new EncriptModule();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public int getRowId() {
        return rowId;
    }

    public void setRowId(int rowId) {
        this.rowId = rowId;
    }
}
