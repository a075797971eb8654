/*
 * Posts daily app start counts. getMapFiles puts the cold-start count under "an" and the
 * warm-start count under "i" for a StartupRecord, and returns an empty map for any other record.
 * The request is keyed and encrypted in the same order as the check class. httpResult casts the
 * record to StartupRecord without a check and passes its cold-start count to ToolApp.logStartup.
 */
package com.ralralia.clean.statistics;

import com.ralralia.clean.stats.StartupRecord;
import com.ralralia.clean.stats.StatRecord;
import com.ralralia.clean.statistics.invoke.EncriptBase;

import java.util.HashMap;
import java.util.Map;

public class EncriptAppStartup extends EncriptBase {

    public EncriptAppStartup() {
        super("daily");
        ServerUrl = "http://license.example/appuse.php";
    }

    @Override
    public void httpResult(StatRecord data, boolean b) {
        StartupRecord statRecord = (StartupRecord) data;
        ToolApp.logStartup(statRecord.getColdStarts());
    }

    @Override
    public Map<String, String> getHttpRequestParms(StatRecord data) {
        String headStr = getHeadStr();
        String encriptKey = getKeyValue(headStr);
        String encriptStr = getEncriptStr(data, encriptKey);
        return createEncriptStr(mUid, mac, encriptStr, encriptKey);
    }

    @Override
    public Map<String, String> getMapFiles(StatRecord data) {
        Map<String, String> nameValuePairs = new HashMap<String, String>();
        nameValuePairs.clear();

        if (data instanceof StartupRecord) {
            StartupRecord statRecord = (StartupRecord) data;
            nameValuePairs.put("an",
                    String.valueOf(statRecord.getColdStarts()));
            nameValuePairs
                    .put("i", String.valueOf(statRecord.getWarmStarts()));
        }
        return nameValuePairs;
    }

}
