package com.ralralia.clean.statistics;

import android.content.Context;

import com.ralralia.clean.desk.event.StorageEvent;
import com.ralralia.clean.lite.util.NetworkUtils;
import com.ralralia.clean.lite.util.Prefs;
import com.ralralia.clean.statistics.utils.PhysicsInfo;
import com.ralralia.clean.stats.AppRecord;
import com.ralralia.clean.stats.MemRecord;
import com.ralralia.clean.stats.ModuleRecord;
import com.ralralia.clean.stats.RateRecord;

import java.util.List;

/**
 * Pushes stored records out. countdisable starts true, and while it is true syncDbNet returns at
 * once.
 */
public class ToolSync {
    public static long lastsync = 0;
    /**
     * Two hours in ms. MAX_STEP is 24 hours.
     */
    public static long SYNC_STEP = 1000 * 60 * 60 * 2;
    public static long MAX_STEP = 1000 * 60 * 60 * 24;
    private static boolean countdisable = true;

    private static void processSyncActivite(Context context) {

        // Runs only while this version's isFirst flag is 0 and an activation time has been
        // recorded.
        int flag = Prefs.getFlag("isFirst" + PhysicsInfo.getInfo().getVersion());
        if (flag != 0) {
            return;
        }

        if (Prefs.getActiveTime() <= 0) {
            return;
        }
        StorageEvent ur = new StorageEvent();
        de.greenrobot.event.EventBus.getDefault().post(ur);
    }

    private static void processSyncReal(Context context) {

        if (!Prefs.isSyncAllowed()) {
            return;
        }

        CountDb db = new CountDb(context);
        List plist = null;

        // Each record kind is read in its own try, so a failure in one kind does not stop the
        // rest.
        try {
            plist = db.listSoft(100);
            if (plist != null) {
                for (RateRecord ms : (List<RateRecord>)plist) {
                    EventPostDbHttp e = new EventPostDbHttp(ms);
                    de.greenrobot.event.EventBus.getDefault().post(e);
                }
            }
        } catch (Exception e) {}
        catch (Error o) {}

        try {
            plist = db.listOper(100);
            if (plist != null) {
                for (ModuleRecord mr : (List<ModuleRecord>)plist) {
                    EventPostDbHttp e = new EventPostDbHttp(mr);
                    de.greenrobot.event.EventBus.getDefault().post(e);
                }
            }
        } catch (Exception e) {}
        catch (Error o) {}

        try {
            plist = db.listMem(100);
            if(plist != null){
                for (MemRecord mr : (List<MemRecord>)plist) {
                    EventPostDbHttp e = new EventPostDbHttp(mr);
                    de.greenrobot.event.EventBus.getDefault().post(e);
                }
            }
        } catch (Exception e){}
        catch (Error o){}

		try{
		    plist = db.listApp(0);
		    if(plist != null){
				for (AppRecord nr : (List<AppRecord>)plist) {
					EventPostDbHttp e = new EventPostDbHttp(nr);
					de.greenrobot.event.EventBus.getDefault().post(e);
				}
		    }
		} catch (Exception e){}
		catch (Error o) {}
    }

    public static void syncDbNet(Context context) {
        if (countdisable) {
            return;
        }

        try {
            try {
                long now = System.currentTimeMillis();
                long step = now - lastsync;
                // After a day lastsync moves even without a network, so the next daily attempt
                // waits another full day. Between two and 24 hours the sync runs only on Wi-Fi,
                // and only then does lastsync advance.
                if (step > MAX_STEP) {
                    if (NetworkUtils.isNetworkAvailable(true)) {
                        processSyncActivite(context);
                    }
					lastsync = now;
				} else if (step > SYNC_STEP) {
					if (NetworkUtils.isWifiConnected()) {
						processSyncActivite(context);
						processSyncReal(context);
						lastsync = now;
					}
                }
            } catch (Exception e) {
            }
        } catch (Error s) {
        }
    }

}
