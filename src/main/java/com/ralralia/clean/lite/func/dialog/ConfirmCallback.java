/*
 * Accept-or-reject callback that DialogHelper2.showLoadingDialog passes to MessageDialog2.
 */
package com.ralralia.clean.lite.func.dialog;

public interface ConfirmCallback {
    void onAccept();

    void onReject();
}
