/*
 * Builds the app groups with AutoStartScanner on a background thread and, back on the UI thread,
 * hands them to CacheFragment's adapter and switches its visible views.
 */
package com.ralralia.clean.lite.ui;

import android.os.AsyncTask;
import android.view.View;

import com.ralralia.clean.lite.func.appscan.ChildGroup;
import com.ralralia.clean.lite.func.dialog.AutoStartScanner;

import java.util.List;

class LoadTask extends AsyncTask {
    final CacheFragment owner;
    private AutoStartScanner loader = new AutoStartScanner();
    public LoadTask(CacheFragment owner) {
        this.owner = owner;
    }
    protected List<ChildGroup> loadItems(Void... args) {
        return loader.buildGroups();
    }

    /**
     * Marks the fragment loaded even for an empty result. A null or empty list shows the empty
     * view; otherwise the list is shown, filled and fully expanded. A cancelled task does not
     * reach here.
     */
    protected void onLoaded(List<ChildGroup> groups) {
        owner.loaded2 = true;
        if (groups != null && !groups.isEmpty()) {
            owner.loadingView.setVisibility(View.GONE);
            owner.emptyView.setVisibility(View.GONE);
            owner.listView.setVisibility(View.VISIBLE);
            owner.adapter.setGroups(groups);
            owner.listView.expandAll();
        } else {
            owner.loadingView.setVisibility(View.GONE);
            owner.emptyView.setVisibility(View.VISIBLE);
            owner.listView.setVisibility(View.GONE);
        }
    }
    @Override
    protected Object doInBackground(Object[] args) {
        return loadItems((Void[]) args);
    }
    @Override
    protected void onPostExecute(Object result) {
        onLoaded((List<ChildGroup>) result);
    }
}
