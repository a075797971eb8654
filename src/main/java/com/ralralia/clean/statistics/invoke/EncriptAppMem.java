package com.ralralia.clean.statistics.invoke;

import com.ralralia.clean.stats.MemRecord;
import com.ralralia.clean.stats.StatRecord;
import com.ralralia.clean.statistics.ToolCount;

import java.util.HashMap;
import java.util.Map;

public class EncriptAppMem extends EncriptBase {
    
    public EncriptAppMem() {
        super("memory");
        ServerUrl ="http://license.example/userapp.php";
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
        if(stat instanceof MemRecord){
            MemRecord record=(MemRecord)stat;
            map.put("w", String.valueOf(record.getLabel()));
            map.put("al", String.valueOf(record.getLastValue()));
        }
        return map;
    }
    
    public void httpResult(StatRecord record, boolean status) {
        ToolCount.instance().delMem(record);
    }

}
