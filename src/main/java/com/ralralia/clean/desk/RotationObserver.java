package com.ralralia.clean.desk;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;

/**
 * Watches the auto-rotate setting; when it changes, the desk window is added again, so it is laid
 * out for the display as it now is.
 */
class RotationObserver extends ContentObserver {

    final DeskService service;

    RotationObserver(Context context, DeskService deskService, Handler handler) {
        super(handler);
        service = deskService;
    }

    @Override
    public void onChange(boolean selfChange) {
        if (service.window != null) {
            service.window.dismiss();
            service.window = new DeskWindow(service);
        }
    }
}
