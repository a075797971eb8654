package com.ralralia.clean.statistics.invoke;

import com.ralralia.clean.stats.ModuleRecord;
import com.ralralia.clean.stats.StatRecord;
import com.ralralia.clean.statistics.ToolCount;
import com.ralralia.clean.statistics.utils.DateUtils;
import com.ralralia.clean.statistics.utils.PhysicsInfo;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class EncriptModule extends EncriptBase {
    
    public EncriptModule() {
        super("");
        type = 3;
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
        if(stat instanceof ModuleRecord){
            ModuleRecord record=(ModuleRecord)stat;
            PhysicsInfo info=PhysicsInfo.getInfo();
            map.put("a", mUid);
            map.put("b", info.getImei());
            map.put("p", record.getSummary()+"_"+record.getUrl());
            long time=((ModuleRecord) stat).getTimestamp();
            Date curDate = new Date(time);
            map.put("w", DateUtils.getCurDate(curDate));
            map.put("x", DateUtils.getCurTime(curDate));
            map.put("q", String.valueOf(type));
        }
        return map;
    }
    
    public void httpResult(StatRecord record, boolean status) {
        ToolCount.instance().delOper(record);
    }

}
