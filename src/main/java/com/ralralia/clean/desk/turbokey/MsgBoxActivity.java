/*
 * Shows a MsgBoxView beside the screen rectangle the launching intent came from, fills it with a
 * cleaning result, and closes. onCreate needs an intent with source bounds and pins the box next
 * to those bounds, on whichever half of the screen they start in. Between onStart and onStop the
 * activity listens on EventBus and holds the FloatPresenter. A CleanDoneEvent turns the
 * presenter's freed-memory figure into text that the view animates in. The view, not this class,
 * finishes the activity when its animation ends.
 */
package com.ralralia.clean.desk.turbokey;

import de.greenrobot.event.EventBus;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.format.Formatter;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.ralralia.clean.R;
import com.ralralia.clean.desk.event.CleanDoneEvent;
import com.ralralia.clean.lite.func.scan.FloatPresenter;
import com.ralralia.clean.lite.util.Prefs;
import com.ralralia.clean.statistics.ToolApp;

import java.lang.reflect.Field;
import java.util.Date;

public class MsgBoxActivity extends Activity {
	/**
	 * Cached across instances; 0 means not yet read, so a failed lookup is tried again on the next
	 * call.
	 */
	private static int statusBarHeight = 0;

	private MsgBoxView msgBoxView;
	private RelativeLayout rootLayout;
	private int screenWidth;
	private int screenHeight;

	private Rect sourceBounds;
	private FloatPresenter presenter;

	/**
	 * Reads the platform's internal status_bar_height dimension by reflection; any failure leaves
	 * 0, so the box is then placed at the raw bounds top.
	 */
	private int getStatusBarHeight() {
		if (statusBarHeight == 0) {
			try {
				Class<?> c = Class.forName("com.android.internal.R$dimen");
				Object obj = c.newInstance();
				Field field = c.getField("status_bar_height");
				int resId = (Integer) field.get(obj);
				statusBarHeight = getResources().getDimensionPixelSize(resId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return statusBarHeight;
	}

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		presenter = new FloatPresenter(this);
		Intent intent = this.getIntent();
		if (intent == null) {
			finish();
		} else {
			sourceBounds = intent.getSourceBounds();
			// Without bounds there is nothing to anchor the box to, so the activity closes at
			// once.
			if (sourceBounds == null) {
				finish();
			} else {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					Window window = getWindow();
					WindowManager.LayoutParams winParams = window.getAttributes();
					winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
					window.setAttributes(winParams);
				}
				rootLayout = new RelativeLayout(this);
				setContentView(rootLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				screenWidth = getWindowManager().getDefaultDisplay().getWidth();
				screenHeight = getWindowManager().getDefaultDisplay().getHeight();
				msgBoxView = new MsgBoxView(this, null);
				boolean isLeft = false;
				LayoutParams layParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				// The source bounds are in screen coordinates; subtracting the status bar height
				// turns them into a margin inside this layout.
				layParam.topMargin = sourceBounds.top - getStatusBarHeight();
				// Bounds starting in the left half keep their left edge. Otherwise the box is
				// right-aligned: on a screen 1080 wide with bounds right at 950, rightMargin is
				// 130.
				if (sourceBounds.left < (screenWidth / 2)) { // left
					isLeft = true;
					layParam.leftMargin = sourceBounds.left;
				} else { // right
					layParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					layParam.rightMargin = screenWidth - sourceBounds.right;
				}
				rootLayout.addView(msgBoxView, layParam);
				// Starts the arrow animation and fixes which edge expandBox will move.
				msgBoxView.setLeftSide(isLeft);
				ToolApp.startup(4);
			}
		}
	}

	/**
	 * Shows the value from getFreedMemory formatted as a file size, or the fallback text when that
	 * value is 0 or less. Within 60 s of the last shown size the fallback text is used instead, and
	 * the stored time is not updated.
	 */
	public void onEventMainThread(CleanDoneEvent event) {
		Log.d("demo1", "hahahaha");
		String tpl = this.getString(R.string.app_kill_info2);
		long freedBytes = presenter.getFreedMemory();
		String msg = null;
		if (freedBytes > 0) {
			msg = String.format(tpl, Formatter.formatFileSize(this, freedBytes));
		} else {
			msg = this.getText(R.string.sc_onekey_result).toString();
		}
		long lastTime = Prefs.getLastCleanNotifyTime();
		long now = new Date().getTime();
		// at most one size message per minute
		if (lastTime + 60000L < now) {
			// The window restarts only when a size is let through. Example: last shown at 100000
			// ms and now 150000 ms gives 160000, which is not below 150000, so the else branch
			// replaces msg.
			Prefs.setLastCleanNotifyTime(now);

		} else {
			msg = this.getString(R.string.sc_onekey_result);
		}

		msgBoxView.showText(msg);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Any pause, such as another window coming to the front, ends the activity rather than
		// leaving the box behind.
		finish();
	}

	@Override
	protected void onStart() {
		// Paired with release and unregister in onStop, so a stopped activity receives no
		// CleanDoneEvent.
		EventBus.getDefault().register(this);
		presenter.register();
		presenter.resetState();
		super.onStart();
	}

	@Override
	protected void onStop() {
		presenter.release();
		EventBus.getDefault().unregister(this);
		super.onStop();
	}

}
