/*
 * Starts a fresh ComponentToggleTask for the entry bound to the row on every click. A new task is
 * needed each time because an AsyncTask instance runs only once.
 */
package com.ralralia.clean.lite.func;

import android.view.View;

import com.ralralia.clean.lite.func.appscan.ServiceEntry;

class ServiceClickListener implements View.OnClickListener{

    final AppServicesAdapter adapter;
    final ServiceEntry entry;

    ServiceClickListener(AppServicesAdapter adapter, ServiceEntry entry) {
        this.adapter = adapter;
        this.entry = entry;
    }

    @Override
    public void onClick(View v) {
        new ComponentToggleTask(adapter.activity).execute(entry);
    }
}
