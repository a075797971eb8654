/*
 * Caches the views of one push child row so getChildView can rebind a recycled row without
 * repeating findViewById lookups.
 */
package com.ralralia.clean.lite.func;

import android.widget.ImageView;
import android.widget.TextView;

class ChildViewHolder2 {
    ImageView iconView;
    TextView nameView;
    TextView statusView;
    ImageView toggleView;
    final PushExpandableAdapter adapter;

    ChildViewHolder2(PushExpandableAdapter adapter) {
        this.adapter = adapter;
    }
}
