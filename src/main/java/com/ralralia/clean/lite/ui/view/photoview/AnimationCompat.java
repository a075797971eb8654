/*
 * Runs a runnable on the next animation frame, or before Jelly Bean after 16 ms, about one frame
 * at 60 fps.
 */
package com.ralralia.clean.lite.ui.view.photoview;

import android.os.Build;
import android.view.View;

public class AnimationCompat {
	public static void postOnAnimation(View view,Runnable r){
		final int androidVersion = Build.VERSION.SDK_INT;
		if(androidVersion >= Build.VERSION_CODES.JELLY_BEAN){
			view.postOnAnimation(r);
		}else{
			view.postDelayed(r, 16);
		}
	}
}
