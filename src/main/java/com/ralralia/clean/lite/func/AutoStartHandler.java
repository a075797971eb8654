/*
 * Applies messages to AutoStartActivity on the thread of the Looper it was created on, where views
 * may be changed.
 */
package com.ralralia.clean.lite.func;

import android.os.Handler;
import android.os.Message;

import com.ralralia.clean.lite.func.dialog.AutoStartManager;

class AutoStartHandler extends Handler {
    final AutoStartActivity activity;

    AutoStartHandler(AutoStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            // Message 0 puts the manager's total count into the title and tells the adapter to
            // redraw.
            case 0:
                this.activity.titleText
                        .setText("自启动项：" + AutoStartManager.getInstance().totalCount + "个");
                this.activity.adapter.notifyDataSetChanged();
                break;
            // Message 1 flips the selected flag of the last clicked item (model) and redraws only
            // the row saved as rootView, using the holder stored in its tag.
            case 1:
                this.activity.model.selected = !this.activity.model.selected;
                this.activity.updateItemView(this.activity.model.selected,
                        (AutoStartViewHolder) this.activity.rootView.getTag());
                break;
            default:
                break;
        }
        return;
    }
}
