/*
 * Deletes files or whole directory trees, given as parallel lists of display names and paths, and
 * posts one DeleteProgressEvent per name and path pair.
 */
package com.ralralia.clean.lite.func.task;

import com.ralralia.clean.lite.func.model.DeleteProgressEvent;

import java.io.File;
import java.util.List;

public class FileDeleteTask extends ActionTask {

    private List<String> names;
    private List<String> paths;

    public FileDeleteTask(String name, List<String> files, List<String> paths) {
        super(name);
        this.names = files;
        this.paths = paths;
    }

    public static void deleteRecursively(File file) {
        File[] children;
        // Children are deleted first because File.delete removes only empty directories. listFiles
        // returns null for unreadable directories, and then only the delete below is tried.
        if (file.isDirectory() && (children = file.listFiles()) != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }

        if (file.exists()) {
            if (!file.delete()) {
                // A failed delete is tried once more through the absolute path, and the result of
                // that retry is not checked.
                file.getAbsoluteFile().delete();
            }
        }
    }

    @Override
    protected Integer doAction() {
        if (names == null || paths == null) {
            return 0;
        }
        // Null lists or lists of different lengths return 0 without deleting or posting anything.
        if (names.size() != paths.size()) {
            return 0;
        }
        for (int i = 0; i < names.size(); i++) {
            String path = paths.get(i);
            String name = names.get(i);
            File obj = new File(path);
            if (obj != null) {
                if (obj.exists()) {
                    try {
                        deleteRecursively(obj);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The event is posted for every pair, also when the path did not exist or the
                // delete failed.
                DeleteProgressEvent event = new DeleteProgressEvent(name, path);
                notifyEvent(event);
            }

        }
        return super.doAction();
    }
}
