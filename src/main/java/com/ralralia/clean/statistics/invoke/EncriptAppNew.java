package com.ralralia.clean.statistics.invoke;

import com.ralralia.clean.stats.AppRecord;
import com.ralralia.clean.stats.StatRecord;
import com.ralralia.clean.statistics.ToolAgent;
import com.ralralia.clean.statistics.ToolCount;
import com.ralralia.clean.statistics.utils.DateUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class EncriptAppNew extends EncriptBase {
    
    public EncriptAppNew() {
        super("new");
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
        if(stat instanceof AppRecord){
            AppRecord record=(AppRecord)stat;
            map.put("c", record.getPackageName());
            map.put("d", ((AppRecord) stat).getAppName());
            long time=((AppRecord) stat).getStartTime();
            Date curDate = new Date(time);
            map.put("w", DateUtils.getCurDate(curDate));
            map.put("x", DateUtils.getCurTime(curDate));
            map.put("v","");
            map.put("i", String.valueOf(ToolAgent.getAppChannel()));
        }
        return map;
    }
    
    public void httpResult(StatRecord record, boolean status) {
        ToolCount.instance().markAppReported((AppRecord)record);
    }

}
