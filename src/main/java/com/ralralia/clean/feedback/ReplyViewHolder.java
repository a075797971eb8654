/*
 * Holds one reply row's time, text and container views, so getView skips repeated lookups.
 */
package com.ralralia.clean.feedback;

import android.view.View;
import android.widget.TextView;

class ReplyViewHolder {
    final ReplyAdapter owner;
    TextView timeText;
    TextView userText;
    TextView devText;
    View userContainer;
    View devContainer;

    ReplyViewHolder(ReplyAdapter ad) {
        owner = ad;
    }
}
