package com.ralralia.clean.statistics.invoke;

import com.ralralia.clean.stats.RateRecord;
import com.ralralia.clean.stats.StatRecord;
import com.ralralia.clean.statistics.ToolCount;

import java.util.HashMap;
import java.util.Map;

public class EncriptAppRate extends EncriptBase {
    
    public EncriptAppRate() {
        super("rate");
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
        if(stat instanceof RateRecord){
            RateRecord record=(RateRecord)stat;
            map.put("c", record.getPackageName());
            map.put("d", record.getVersion());
            map.put("w", String.valueOf(record.getLabel()));
            map.put("m", String.valueOf(record.getSampleCount()));
            map.put("aj", String.valueOf(0));
            map.put("ak", String.valueOf(record.getLastPid()));
        }
        return map;
    }
    
    public void httpResult(StatRecord record, boolean status) {
        ToolCount.instance().delSoft(record);
    }

}
