/*
 * Builds, off the main thread, a list of saved Wi-Fi networks that the current scan results do not
 * include, then shows that list or a message in the activity. Scan results only supply the set of
 * visible names. Configured networks are filtered against that set and become TaggedItems holding
 * the decoded name and network id. A null result means Wi-Fi is off, and an empty one means
 * nothing to list.
 */
package com.ralralia.clean.lite.func;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.appscan.TaggedItem;
import com.ralralia.clean.lite.util.WifiNameDecoder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class WifiScanTask extends AsyncTask<Void, Void, List<TaggedItem>>{

    final WifiActivity activity;

    WifiScanTask(WifiActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected List<TaggedItem> doInBackground(Void... params) {
        return loadNetworks(params);
    }

    protected List<TaggedItem> loadNetworks(Void... params){
        // Null, rather than an empty list, tells showResults that Wi-Fi is off so it can ask for
        // it to be turned on.
        if(!activity.wifiHelper.isWifiEnabled()){
            return null;
        }
        activity.wifiHelper.startScan();
        List<ScanResult> scanResults = activity.wifiHelper.getScanResults();
        List<WifiConfiguration> configurations = activity.wifiHelper.getConfiguredNetworks();
        Set<String> visibleTitles = new HashSet<String>();
        List<TaggedItem> items = new ArrayList<TaggedItem>();
        if(scanResults != null && !scanResults.isEmpty()){
            for(ScanResult item : scanResults){
                // Blank names are skipped so they cannot match any saved network.
                if(!TextUtils.isEmpty(item.SSID)){
                    visibleTitles.add(item.SSID);
                }
            }
        }
        if(configurations != null && !configurations.isEmpty()){
            for(WifiConfiguration item : configurations){
                TaggedItem prefere = new TaggedItem();
                prefere.key = WifiNameDecoder.decodeSsid(item.SSID);
                // For example, saved networks "Home" and "Cafe" with a scan that sees "Home" keep
                // only "Cafe". An empty decoded name is dropped as well.
                if(TextUtils.isEmpty(prefere.key) || visibleTitles.contains(prefere.key)){
                    continue;
                }
                // Hidden networks and the currently connected one are also left out.
                if(item.hiddenSSID){
                    continue;
                }
                if(item.status == WifiConfiguration.Status.CURRENT){
                    continue;
                }
                // The configuration's networkId goes into index, and hidden is set false, so
                // WifiListAdapter shows these items as available unless they are checked.
                prefere.index = item.networkId;
                prefere.hidden = false;
                items.add(prefere);
            }
        }
        return items;
    }

    @Override
    protected void onPostExecute(List<TaggedItem> result) {
        showResults(result);
    }

    protected void showResults(List<TaggedItem> items){
        // Every branch hides the progress bar; only the non-empty case shows the list and hands
        // the items to the adapter.
        if(items == null){
            activity.progressBar.setVisibility(View.GONE);
            activity.emptyText.setVisibility(View.VISIBLE);
            activity.listLayout.setVisibility(View.GONE);
            activity.emptyText.setText(R.string.wifi_open);
        }else if(items.isEmpty()){
            activity.progressBar.setVisibility(View.GONE);
            activity.emptyText.setVisibility(View.VISIBLE);
            activity.listLayout.setVisibility(View.GONE);
            activity.emptyText.setText(R.string.wifi_empty);
        }else{
            activity.progressBar.setVisibility(View.GONE);
            activity.emptyText.setVisibility(View.GONE);
            activity.listLayout.setVisibility(View.VISIBLE);
            activity.adapter.setItems(items);
            activity.adapter.notifyDataSetChanged();
        }
    }
}
