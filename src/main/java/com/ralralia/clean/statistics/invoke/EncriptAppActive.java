package com.ralralia.clean.statistics.invoke;

import com.ralralia.clean.stats.ActiveAppRecord;
import com.ralralia.clean.stats.StatRecord;
import com.ralralia.clean.statistics.ToolApp;

import java.util.HashMap;
import java.util.Map;

public class EncriptAppActive extends EncriptBase {
    
    public EncriptAppActive() {
        super("install");
        ServerUrl ="http://license.example/appuse.php";
    }
    
    public Map<String, String> getHttpRequestParms(StatRecord stat) {
        
        String head = getKeyValue(getHeadStr());
        String d = getEncriptStr(stat, head);
        Map<String, String> retMap = createEncriptStr(mUid, mac, d, head);
        return retMap;
    }
    
    
    public  Map<String, String> getMapFiles( StatRecord stat){
        Map<String, String> map = new HashMap<String, String>();
        map.clear();
        if(stat instanceof ActiveAppRecord){
            ActiveAppRecord record=(ActiveAppRecord)stat;
            map.put("b", record.getProcessName());
            map.put("c", record.getServiceName());
            map.put("d", record.getPackageName());
            map.put("i", String.valueOf(record.getPid()));
            map.put("u", record.getReason());
            map.put("ao", String.valueOf(record.getImportance()));
        }
        return map;
    }
    
    public void httpResult(StatRecord record, boolean status) {
        ToolApp.logActive();
    }

}
