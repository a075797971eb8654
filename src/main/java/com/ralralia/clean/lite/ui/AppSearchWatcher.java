package com.ralralia.clean.lite.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the page's list by the typed text once it changed; an empty text restores the list.
 */
class AppSearchWatcher implements TextWatcher {
    final AppListFragment2 fragment;

    AppSearchWatcher(AppListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.dataManager.setFilter(s.toString());
    }
}
