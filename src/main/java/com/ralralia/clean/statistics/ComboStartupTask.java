package com.ralralia.clean.statistics;

import android.content.pm.PackageManager;

final class ComboStartupTask implements Runnable {
    final int startupType;
    final boolean checkupFlag;
    final boolean activeFlag;
    final boolean startupFlag;

    ComboStartupTask(boolean needActive, boolean needStartup, int type, boolean needCheckup) {
        activeFlag = needActive;
        startupFlag = needStartup;
        startupType = type;
        checkupFlag = needCheckup;
    }

    @Override
    public void run() {

        if (activeFlag) {
            try {
                ToolApp.realActive();
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
            } catch (Error r) {
            }
        }
        if (startupFlag) {
            try {
                ToolApp.realStartup(startupType);
            } catch (Exception e) {
            } catch (Error r) {
            }
        }
        if (checkupFlag) {
            try {
                ToolApp.realCheckup();
            } catch (Exception e) {
            } catch (Error r) {
            }
        }

    }


}
