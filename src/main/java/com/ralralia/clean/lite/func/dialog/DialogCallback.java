/*
 * Dialog callback; TextDialog and PermissionListDialog here call only onConfirm.
 */
package com.ralralia.clean.lite.func.dialog;

public interface DialogCallback {
    void onSelected(int select);

    void onConfirm();
}
