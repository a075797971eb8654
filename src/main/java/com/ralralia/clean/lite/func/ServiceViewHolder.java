/*
 * Holds the layout, name, description and state icon views of one service row, so
 * AppServicesAdapter can refill a recycled row without looking them up again.
 */
package com.ralralia.clean.lite.func;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ServiceViewHolder {
   public RelativeLayout layout;
   public TextView nameView;
   public TextView descView;
   public ImageView iconView;
   final AppServicesActivity activity;

   ServiceViewHolder(AppServicesActivity activity){
       this.activity = activity;
   }
}
