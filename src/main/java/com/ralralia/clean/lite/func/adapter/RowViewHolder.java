/*
 * Caches the child views of one row built by TrashListAdapter, together with a reference to that
 * adapter, so each view is looked up only once per row.
 */
package com.ralralia.clean.lite.func.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class RowViewHolder {
    final TrashListAdapter owner;
    View rootView;
    View checkView;
    ImageView iconImage;
    TextView titleText;
    TextView subtitleText;
    TextView sizeText;
    ImageView statusImage;
    TextView countText;
    ImageView arrowImage;
    TextView timeText;
    View arrowView;
    View lineView;

    RowViewHolder(TrashListAdapter trashlistadapter) {
        super();
        owner = trashlistadapter;
    }
}
