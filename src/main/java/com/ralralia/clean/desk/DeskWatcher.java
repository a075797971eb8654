package com.ralralia.clean.desk;

/**
 * TaskWatcher for the desk service; stop() unregisters.
 */
class DeskWatcher extends TaskWatcher {

    DeskWatcher(DeskService service) {
        super(service);
    }

    void stop() {
        release();
    }
}
