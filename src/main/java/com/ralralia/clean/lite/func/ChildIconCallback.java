/*
 * Delivers an asynchronously loaded app icon to a push-list child row held by a ChildViewHolder2.
 */
package com.ralralia.clean.lite.func;

import android.graphics.drawable.Drawable;

import com.ralralia.clean.lite.func.dialog.ImageCallback;

class ChildIconCallback implements ImageCallback {
    final PushExpandableAdapter adapter;
    final ChildViewHolder2 holder;

    ChildIconCallback(PushExpandableAdapter adapter, ChildViewHolder2 holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onLoaded(Drawable drawable, String key) {
        // The tag is the key set at bind time, and a recycled row rebound to another app carries a
        // different tag, so a late icon for the old app is dropped.
        if (key.equals(holder.iconView.getTag())) {
            holder.iconView.setImageDrawable(drawable);
        }
    }
}
