/*
 * Shows a chosen path in the activity's edit field and stores it with the primary storage path
 * removed. For example, "/storage/emulated/0/Download" becomes "/Download" when
 * "/storage/emulated/0" is the primary path.
 */
package com.ralralia.clean.lite.func;

import com.ralralia.clean.lite.func.dialog.PathSelectedCallback;
import com.ralralia.clean.lite.util.StorageUtils;

class PathSelectListener implements PathSelectedCallback{

    final AddJunkActivity activity;

    PathSelectListener(AddJunkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPathSelected(String path) {
        this.activity.pathEdit.setText(path);
        // String.replace removes every occurrence of the primary path, not only a leading one.
        this.activity.selectedPath = path.replace(StorageUtils.getPrimaryStoragePath(), "");
    }
}
