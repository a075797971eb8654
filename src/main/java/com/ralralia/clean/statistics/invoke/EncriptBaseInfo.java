package com.ralralia.clean.statistics.invoke;

import com.ralralia.clean.lite.BaseApplication;
import com.ralralia.clean.lite.util.Prefs;
import com.ralralia.clean.stats.StatRecord;
import com.ralralia.clean.statistics.ToolAgent;
import com.ralralia.clean.statistics.utils.PhysicsInfo;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class EncriptBaseInfo extends EncriptBase {

    public EncriptBaseInfo() {
        super("");
        type = 1;
    }

    public Map<String, String> getHttpRequestParms(StatRecord stat) {
        String head = getKeyValue(getHeadStr());
        String d = getEncriptStr(stat, head);
        Map<String, String> retMap = createEncriptStr(mUid, mac, d, head);
        return retMap;
    }

    public Map<String, String> getMapFiles(StatRecord stat) {
        Map<String, String> map = new HashMap<String, String>();
        map.clear();
        long mLastTime = Prefs.getLastTime();
        Date curDate = new Date(mLastTime);
        map.put("a", mUid);
        map.put("w", ToolAgent.getCurDate(curDate));
        map.put("x", ToolAgent.getCurTime(curDate));
        map.put("q", String.valueOf(type));

        PhysicsInfo info = PhysicsInfo.getInfo(BaseApplication.getContext());
        map.put("b", info.getImei());
        map.put("c", info.getApkname());
        map.put("d", info.getVersion());
        map.put("e", info.getResolution());
        map.put("g", info.getSdk());
        map.put("h", info.getBrand());
        map.put("f", info.getLang());
        map.put("u", info.getMac());
        map.put("i", info.getChannel());
        map.put("j", info.getMadedate());
        map.put("z", info.getNet());
        map.put("ab", info.getCpu());
        map.put("ad", info.getRam());
        map.put("ae", info.getRom());
        map.put("af", info.getSd());

        map.put("ai", info.getDiyversion());
        return map;
    }

    public void httpResult(StatRecord record, boolean status) {
        if (status) {
            Prefs.putInt("isFirst"+PhysicsInfo.getInfo().getVersion(), 1);
        }
    }

}
