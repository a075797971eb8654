/*
 * Sends one SoftInfo record to a remote collection endpoint on its own thread, so the network call
 * stays off the caller's thread. The package, path, kind, remark and alert go into a JSON object,
 * and its text is posted as the single form value "data" through HttpUtils.requestByHttpPost.
 */
package com.ralralia.clean.lite.func;

import com.ralralia.clean.lite.db.SoftInfo;
import com.ralralia.clean.statistics.net.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class PathUploadThread extends Thread{

    final AddJunkActivity activity;
    final SoftInfo entry;

    PathUploadThread(AddJunkActivity activity, SoftInfo entry) {
        super();
        this.activity = activity;
        this.entry = entry;
    }

    @Override
    public void run() {
        try {
            JSONObject json = new JSONObject();
            json.put("pkg", this.entry.getPkg());
            json.put("path", this.entry.getPath());
            json.put("kind", this.entry.getKind());
            json.put("remark", this.entry.getRemark());
            json.put("alert", this.entry.getAlert());
            Map<String, String> values = new HashMap<String, String>();
            values.put("data", json.toString());
            HttpUtils.requestByHttpPost("http://junkpaths.example/paths/uploadPathFiles.php", values);
        } catch (JSONException e) {
            e.printStackTrace();
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
