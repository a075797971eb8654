/*
 * Task callback that ignores start and, on finish, runs runProcessAll only when the service's
 * notifyEnabled flag is set.
 */
package com.ralralia.clean.desk;

class FloatServiceCallback implements FloatTaskCallback {

    final FloatService service;

    FloatServiceCallback(FloatService floatservice) {
        service = floatservice;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
        if(service.notifyEnabled) {
            service.runProcessAll();
        }
    }
}
