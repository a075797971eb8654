/*
 * Reports missing files by posting a FileMissingEvent through notifyEvent for each path that does
 * not exist. Files that are present produce no event. The action walks the two paired lists index
 * by index, or falls back to the single path and name fields when either list is null.
 */
package com.ralralia.clean.lite.func.task;

import com.ralralia.clean.lite.func.model.FileMissingEvent;

import java.io.File;
import java.util.List;

/**
 * 检查文件是否存在的任务
 *
 */
public class CheckFileTask extends ActionTask {

    private String filePath;
    private String fileName;
    private List<String> names = null;
    private List<String> paths = null;

    public CheckFileTask(String contentCode, List<String> names, List<String> paths) {
        super(contentCode);
        this.names = names;
        this.paths = paths;
    }

    /**
     * Returns -1 after posting an event with status -1 when the path does not exist, otherwise 0;
     * doAction ignores this value.
     */
    private Integer checkFileExists(String newPath, String newName) {
        Integer ret = 0;
        File file = new File(newPath);
        if(!file.exists()){
        	notifyEvent(new FileMissingEvent(newName,newPath, -1));
        	return -1;
        }
        return ret;
    }

    @Override
    protected Integer doAction() {
        if (names != null && paths != null) {
            // Lists of unequal length are skipped entirely, so no file is checked and no event is
            // posted.
            if (names.size() == paths.size()) {
                for (int i = 0; i < names.size(); i++) {
                    checkFileExists(paths.get(i), names.get(i));
                }
            }
        } else if (filePath != null && fileName != null) {
            checkFileExists(this.filePath, this.fileName);
        }
        // The result is always 0; missing files are reported only through events.
        return 0;
    }

}
