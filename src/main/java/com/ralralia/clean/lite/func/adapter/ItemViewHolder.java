/*
 * Keeps one language row's icon and label so DeviceAdapter finds them once.
 */
package com.ralralia.clean.lite.func.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ItemViewHolder {
    ImageView icon;
    TextView label;

}
