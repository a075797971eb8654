/*
 * Carries out the window requests from BaseFloatView's show, hide and update on this handler's
 * thread. Each of the three cases checks the owner's attached flag first, so a repeated request is
 * ignored, then calls the WindowManager and reports the change through the owner's
 * notifyFloatAction.
 */
package com.ralralia.clean.desk.base;

import android.os.Handler;
import android.os.Message;

class BaseFloatViewHandler extends Handler {
    BaseFloatView owner;

    BaseFloatViewHandler(BaseFloatView owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // Codes: 1 from show, -1 from hide, 0 from update; other codes are ignored.
        switch (msg.what) {
            case 0:
                if (owner.attached) {
                    try {
                        owner.windowManager.updateViewLayout(owner.view, owner.layoutParams);
                    } catch (Exception e) {
                    }
                    // FLOAT_UPDATE is reported even when updateViewLayout threw.
                    owner.notifyFloatAction(FloatAction.FLOAT_UPDATE);
                }
                break;
            case 1:
                if (!owner.attached) {
                    try {
                        owner.windowManager.addView(owner.view, owner.layoutParams);
                    } catch (Exception e) {
                        // Returning here leaves attached false and sends no FLOAT_ADD, so a later
                        // show can try again.
                        return;
                    }
                    owner.attached = true;
                    owner.notifyFloatAction(FloatAction.FLOAT_ADD);
                }
                break;
            case -1:
                if (owner.attached) {
                    try {
                        owner.windowManager.removeView(owner.view);
                    } catch (Exception e) {
                    }
                    // The view counts as detached even if removeView threw.
                    owner.attached = false;
                    owner.notifyFloatAction(FloatAction.FLOAT_HIDE);
                }
                break;
            default:
                break;
        }
    }
}
