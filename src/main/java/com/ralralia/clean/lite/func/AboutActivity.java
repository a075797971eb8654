/*
 * Shows the about screen: it tints the top bar with the theme color, fills the version label from
 * a format string and the application's version name, and wires the back and web-home clicks. One
 * second after creation it posts scrollRunnable on a Handler. Touching the content layout removes
 * any still-queued post of that runnable, so a touch before it runs keeps it from running.
 */
package com.ralralia.clean.lite.func;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralralia.clean.lite.BaseApplication;
import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.activity.BaseActivity;
import com.ralralia.clean.lite.util.UiHelper;

public class AboutActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

	private TextView versionView;
	private String versionText;
	ScrollView scrollView;
	LinearLayout contentLayout;
	Handler handler;

	/**
	 * Built with this activity during field initialization, before onCreate runs; it is posted
	 * only once onCreate has created the Handler.
	 */
	private Runnable scrollRunnable = new AboutAutoScroller(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.about_back_image:
		case R.id.about_back_btn:
			finish();
			break;
		case R.id.web_home_key:
			Log.d("Christmas", "web_home_key");
			Uri webpage = Uri.parse(getString(R.string.about_url));
			// If no installed app handles ACTION_VIEW for the about URL, startActivity throws
			// ActivityNotFoundException, which is caught, so the click then does nothing.
			try {
				Intent webIntent = new Intent(Intent.ACTION_VIEW, webpage);
				startActivity(webIntent);
			} catch(ActivityNotFoundException e) {
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_activity);
		
        View top =  findViewById(R.id.top_container1);
        top.setBackgroundColor(UiHelper.getCurrentThemeColor());

		findViewById(R.id.about_back_image).setOnClickListener(this);
		findViewById(R.id.about_back_btn).setOnClickListener(this);
		findViewById(R.id.web_home_key).setOnClickListener(this);

		versionView = (TextView) findViewById(R.id.about_version);
		scrollView = (ScrollView) findViewById(R.id.about_scroll_view);
		contentLayout = (LinearLayout) findViewById(R.id.about_scroll_content);
		contentLayout.setOnTouchListener(this);

		// The format string receives the version name as its only argument.
		versionText = String.format(getResources().getString(R.string.about_versionText),
				BaseApplication.getInstance().getVersionName());
		versionView.setText(versionText);

		handler = new Handler();
		handler.postDelayed(scrollRunnable, 1000);
		setTopBarId(R.id.about_top_bar);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true for the content layout consumes the touch as well as cancelling the
		// queued post; touches on any other view return false.
		if (R.id.about_scroll_content == v.getId()) {
			handler.removeCallbacks(scrollRunnable);
			return true;
		}

		return false;
	}
}
