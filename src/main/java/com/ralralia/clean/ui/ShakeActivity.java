/*
 * Plays an icon animation while ShakeScanThread runs, with ShakeHandler and ShakeCleanCallback
 * given this activity. startCleaning builds a CleanManager and starts it; showResult reports how
 * many items and bytes were removed, then opens the home screen and finishes.
 */
package com.ralralia.clean.ui;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Formatter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralralia.clean.R;
import com.ralralia.clean.lite.func.activity.BaseActivity;
import com.ralralia.clean.mgr.CleanManager;

public class ShakeActivity extends BaseActivity {

	private CleanManager cleaner;

	private ImageView iconView;
	private AnimationDrawable animation;
	TextView statusView;

	Handler handler;
	ShakeScanThread scanThread = null;

	private void initHandler() {
		handler = new ShakeHandler(this);
	}

	public void showResult() {
		// The removed count and size are read before finishClean is called.
		int total = cleaner.getRemovedCount();
		long size = cleaner.getRemovedSize();

		cleaner.finishClean();
		Toast.makeText(
				this,
				String.format(getString(R.string.cp_removed_info), total,
						Formatter.formatFileSize(this, size)), Toast.LENGTH_SHORT)
				.show();

		// return to the home screen once cleaning is done
		Intent startMain = new Intent("android.intent.action.MAIN");
		startMain.addCategory("android.intent.category.HOME");
		startActivity(startMain);
		finish();
	}

	public void startCleaning() {
		cleaner = new CleanManager(this, new ShakeCleanCallback(this),null);
		cleaner.startClean();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shake);
		iconView= (ImageView)findViewById(R.id.fcl_icon);
		statusView= (TextView)findViewById(R.id.fcl_status);
		// The layout's image must be an AnimationDrawable, otherwise this cast fails.
		animation = (AnimationDrawable) iconView.getDrawable();
		animation.start();

		initHandler();

		scanThread = new ShakeScanThread(this);
		scanThread.start();

	}

	@Override
	protected void onStop() {
		super.onStop();
		try{
			// The scan thread is only created in onCreate, so once it is interrupted and dropped
			// here it is not restarted when the activity comes back.
			if(scanThread!=null){
				if(scanThread.isAlive())
					scanThread.interrupt();
				scanThread=null;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
