/*
 * Builds the push screen's app groups off the main thread through pushManager, then shows either
 * the filled tree or the header view on the main thread.
 */
package com.ralralia.clean.lite.func;

import android.os.AsyncTask;
import android.view.View;

import com.ralralia.clean.lite.func.appscan.AppList;

import java.util.List;

class PushLoadTask extends AsyncTask<Void, Void, List<AppList>> {
    final PushActivity activity;
    PushLoadTask(PushActivity activity) {
        this.activity = activity;
    }
    
    protected List<AppList> loadGroups(Void... params) {
        return activity.pushManager.buildGroups();
    }

    protected void onGroupsLoaded(List<AppList> groups) {
        // The loaded flag is set even for an empty or null result, marking only that loading has
        // finished.
        activity.loaded = true;
        // With groups the tree is filled and fully expanded; with none, or a null result, the
        // header is shown and the tree hidden, and the empty view is hidden in both cases.
        if (groups != null && !groups.isEmpty()) {
            activity.emptyView.setVisibility(View.GONE);
            activity.headerView.setVisibility(View.GONE);
            activity.treeView.setVisibility(View.VISIBLE);
            activity.treeAdapter.setGroups(groups);
            activity.treeView.expandAll();
        } else {
            activity.emptyView.setVisibility(View.GONE);
            activity.headerView.setVisibility(View.VISIBLE);
            activity.treeView.setVisibility(View.GONE);
        }
    }

    @Override
    protected List<AppList> doInBackground(Void... params) {
        return loadGroups(params);
    }

    @Override
    protected void onPostExecute(List<AppList> result) {
        onGroupsLoaded(result);
    }
}
