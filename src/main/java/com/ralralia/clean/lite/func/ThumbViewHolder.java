/*
 * Keeps a thumbnail row's image and badge views for reuse by SlimViewThumbAdapter.
 */
package com.ralralia.clean.lite.func;

import android.widget.ImageView;

class ThumbViewHolder {
	ImageView thumbnail;
	ImageView badge;
}
