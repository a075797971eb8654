/*
 * Lazily loaded fragment that shows the app list: on first show it starts a LoadTask, which fills
 * the adapter and switches between the loading, empty and list views. The inflater and scanner are
 * captured in createContentView and read later by initViews and the adapter, so that method has to
 * run first. A reshow restarts loading only while no load has finished, and onStop cancels any
 * running load.
 */
package com.ralralia.clean.lite.ui;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.torrorex.dragexlist.widget.IphoneTreeView;
import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.dialog.DialogHelper2;

public class CacheFragment extends BaseLazyFragment implements View.OnClickListener {
    IphoneTreeView listView;
    RelativeLayout loadingView;
    private LinearLayout bottomBar;
    AppListAdapter2 adapter;
    private LoadTask loadTask;
    Handler handler = new Handler();
    private Button cleanButton;
    /**
     * Set by LoadTask once a load completes, even an empty one; after that onReshow no longer
     * reloads.
     */
    boolean loaded2 = false;
    View emptyView;
    DialogHelper2 scanner;
    LayoutInflater inflater;

    private void startLoad() {
        loadTask = new LoadTask(this);
        loadTask.execute(new Void[0]);
    }

    /**
     * Cancels with interruption if still live and drops the reference, so a second call does
     * nothing.
     */
    private void cancelLoad() {
        if (loadTask != null) {
            if (!loadTask.isCancelled()) {
                loadTask.cancel(true);
            }
            loadTask = null;
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        this.inflater = inflater;
        scanner = new DialogHelper2(getActivity());
        return inflater.inflate(R.layout.clean_tab_trash, container, false);
    }

    @Override
    protected void onFirstShow() {
        startLoad();
    }

    @Override
    protected void initViews(View view) {
        listView = (IphoneTreeView) view.findViewById(R.id.listView1);
        loadingView = (RelativeLayout) view.findViewById(R.id.loading_layout);
        bottomBar = (LinearLayout) view.findViewById(R.id.lay_batch_panel);
        cleanButton = (Button) view.findViewById(R.id.clean_button);
        cleanButton.setOnClickListener(this);
        emptyView = view.findViewById(R.id.layout_no_things);
        // The pinned header uses the same group-row layout as getGroupView, so configureHeader
        // finds the same view ids.
        listView.setHeaderView(inflater.inflate(R.layout.clean_group_row, listView, false));
        listView.setGroupIndicator(null);
        adapter = new AppListAdapter2(this, listView);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onReshow() {
        if (!loaded2) {
            cancelLoad();
            startLoad();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.clean_button) {
        }
        return;
    }

    @Override
    public void onStop() {
        super.onStop();
        cancelLoad();
    }

}
