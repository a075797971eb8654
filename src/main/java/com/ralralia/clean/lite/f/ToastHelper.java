/*
 * Shows the given text as a short toast in the given Context.
 */
package com.ralralia.clean.lite.f;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
