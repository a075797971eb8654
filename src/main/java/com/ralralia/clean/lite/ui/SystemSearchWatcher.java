package com.ralralia.clean.lite.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the typed text as the fragment's query, which onStatus reads to show or hide the list
 * header, and filters the list by it.
 */
class SystemSearchWatcher implements TextWatcher {
    final SystemAppFragment fragment;

    SystemSearchWatcher(SystemAppFragment fragment) {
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
        fragment.query = s.toString();
        fragment.dataManager.setFilter(fragment.query);
    }
}
