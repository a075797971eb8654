package com.ralralia.clean.desk;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ralralia.clean.R;

/**
 * A small floating button shown over other apps while its owner is in front; a tap goes to the
 * listener. dismiss takes it off the screen.
 */
public class FloatWindow {
	private final WindowManager windowManager;
	private final ImageView button;
	private View.OnClickListener listener;
	private boolean shown;

	public FloatWindow(Context context) {
		windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		button = new ImageView(context.getApplicationContext());
		button.setImageResource(R.drawable.float_window_button);
		button.setOnClickListener(new FloatWindowClickListener(this));
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
				: WindowManager.LayoutParams.TYPE_PHONE;
		params.format = PixelFormat.RGBA_8888;
		params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		try {
			windowManager.addView(button, params);
			shown = true;
		} catch (RuntimeException e) {
			// without the overlay permission the system refuses the window
			e.printStackTrace();
		}
	}

	public void setListener(View.OnClickListener listener) {
		this.listener = listener;
	}

	public void dismiss() {
		if (shown) {
			windowManager.removeView(button);
			shown = false;
		}
	}

	void onButtonClick(View v) {
		if (listener != null) {
			listener.onClick(v);
		}
	}
}
