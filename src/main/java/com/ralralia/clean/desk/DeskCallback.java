package com.ralralia.clean.desk;

/**
 * Screen on brings the desk window back while it is turned on; screen off removes it.
 */
class DeskCallback implements FloatTaskCallback {

    final DeskService service;

    DeskCallback(DeskService deskService) {
        service = deskService;
    }

    @Override
    public void onStart() {
        if (service.enabled && service.window == null) {
            service.window = new DeskWindow(service);
        }
    }

    @Override
    public void onFinish() {
        if (service.window != null) {
            service.window.dismiss();
            service.window = null;
        }
    }
}
