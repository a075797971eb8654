package com.ralralia.clean.util;

import android.content.Context;

public class DensityUtil {

	/**
	 * dp to pixels, rounded to the nearest pixel: 5 dp at density 2.0 gives 10.
	 */
	public static int dpToPx(Context context, float dp) {
		return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
	}
}
