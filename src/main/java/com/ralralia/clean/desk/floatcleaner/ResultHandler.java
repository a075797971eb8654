/*
 * Collapses MemoryFloatView once its result has been shown, then posts a CleanStartEvent.
 */
package com.ralralia.clean.desk.floatcleaner;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ResultHandler extends Handler {
    final MemoryFloatView owner;

    ResultHandler(MemoryFloatView owner2) {
        this.owner = owner2;
    }

    @Override
    public void handleMessage(Message msg) {
        // Restores the y position that switchState saved before it moved the window up for the
        // result.
        this.owner.expandY = this.owner.savedY;
        this.owner.layoutParams.width = this.owner.collapsedWidth;
        this.owner.layoutParams.height = this.owner.collapsedHeight;
        this.owner.moveToEdge(true);
        this.owner.resultLayout.setVisibility(View.GONE);
        this.owner.icon.setVisibility(View.GONE);

        // Posted only after the window has been moved back and both panels hidden.
        this.owner.postCleanEvent();
    }
}
