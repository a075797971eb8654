package com.ralralia.clean.statistics;

final class StartupTask implements Runnable {
    final int startupType;

    StartupTask(int type) {
        startupType = type;
    }

    @Override
    public void run() {
        try {
            ToolApp.realStartup(startupType);
        } catch (Exception e) {
        } catch (Error r) {
        }
    }


}
