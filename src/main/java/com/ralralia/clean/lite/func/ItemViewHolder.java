/*
 * Holds the label, action button and icon views of one AppPickAdapter row, together with the
 * adapter that owns it.
 */
package com.ralralia.clean.lite.func;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder{

    TextView label;//显示应用名
    Button actionButton; //显示操作按钮
    ImageView icon;//应用图标
    final AppPickAdapter adapter; //所属适配器

    ItemViewHolder(AppPickAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
