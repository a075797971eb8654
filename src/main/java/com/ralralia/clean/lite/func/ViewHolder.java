/*
 * Caches the views of one app row so that AppListAdapter can rebind a reused row without looking
 * the views up again.
 */
package com.ralralia.clean.lite.func;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class ViewHolder {

			RelativeLayout rootLayout;
			ImageView iconView;
			ImageView statusIcon;
			TextView titleView;
			TextView summaryView;

			protected ViewHolder() {
			}
		}
