/*
 * Shows an expandable tree list in an IphoneTreeView and fills it through a PushLoadTask started
 * in onCreate. The running task is kept in loadTask, so onStop can cancel it and onRestart can
 * start a fresh one unless loaded is true. The back button finishes the activity.
 */
package com.ralralia.clean.lite.func;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import com.torrorex.dragexlist.widget.IphoneTreeView;
import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.activity.BaseActivity;
import com.ralralia.clean.lite.func.dialog.AppScanner;
import com.ralralia.clean.lite.func.dialog.DialogHelper2;
import com.ralralia.clean.lite.util.UiHelper;

public class PushActivity extends BaseActivity implements View.OnClickListener {

	Context context;
	AppScanner pushManager;
	
	IphoneTreeView treeView;
	PushExpandableAdapter treeAdapter;
	View headerView;
	View emptyView;
	DialogHelper2 dialogHelper;
	LayoutInflater inflater;
	private PushLoadTask loadTask;
	
	/**
	 * Builds a new PushLoadTask on each start instead of reusing the old one.
	 */
	private void startLoadTask() {
		loadTask = new PushLoadTask(this);
		loadTask.execute();
	}
	/**
	 * Calls cancel(true) only when the task is not already cancelled, then drops the reference, so
	 * repeated calls do nothing.
	 */
	private void cancelLoadTask() {
		if (loadTask != null) {
			if (!loadTask.isCancelled()) {
				loadTask.cancel(true);
			}
			loadTask = null;
		}	
	}

	Handler uiHandler = new PushMessageHandler(this);

    boolean loaded = false;
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.push_view);
        context = this;
        inflater = LayoutInflater.from(context);

        findViewById(R.id.push_top_bar).setBackgroundColor(UiHelper.getCurrentThemeColor());
        findViewById(R.id.push_back).setOnClickListener(this);

        treeView = (IphoneTreeView) findViewById(R.id.iphone_tree_view);
        // Inflated with treeView as parent but attachToRoot false, so the view gets layout params
        // without being added; the tree view receives it through setHeaderView.
        treeView.setHeaderView(inflater.inflate(R.layout.installdate_groupdetail, treeView,	false));
        treeView.setGroupIndicator(null);
        treeAdapter = new PushExpandableAdapter(this,	treeView);
        treeView.setAdapter(treeAdapter);  
        headerView = findViewById(R.id.treeheader);     
        emptyView = findViewById(R.id.pushevent);
        
        dialogHelper = new DialogHelper2(context);
        
        pushManager = new AppScanner(); 
    
        
        startLoadTask();
	}

    @Override
    protected void onRestart() {
        super.onRestart();
        // A load that has not completed is cancelled and started over when the user returns.
        if( !loaded ) {
          cancelLoadTask();
          startLoadTask();
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Cancels any load in progress while the screen is not visible.
        cancelLoadTask();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.push_back:
                finish();
                break;
            default:
                break;
        }
    }
}
