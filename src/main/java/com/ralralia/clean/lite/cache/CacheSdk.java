/*
 * Singleton around the engine C: the constructor copies the engine's databases and initializes it
 * with their path, a name string, "cn" or "en", and the primary storage path. registerAdvPaths and
 * registerSpecPaths look up engine ids for package names, record positive ones in two maps, and
 * return the engine's result strings for selector 0 or 1. CacheManager turns the id in those
 * strings back into a package name through these maps, so registration has to come before parsing.
 */
package com.ralralia.clean.lite.cache;

import android.content.Context;
import android.text.TextUtils;

import com.ralralia.clean.lite.BaseApplication;
import com.ralralia.clean.lite.util.LocaleUtils;
import com.ralralia.clean.lite.util.Prefs;
import com.ralralia.clean.lite.util.StorageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.velnenia.sdk.C;
import me.velnenia.sdk.support.DbCopier;

public class CacheSdk {
    private long lastCheck = 0;
    private C engine;
    private final Context context;
    private static CacheSdk instance = null;
    /**
     * nameToId and idToName are filled together, only for ids above 0, and a package registered
     * again overwrites its earlier entry.
     */
    private HashMap<String, Integer> nameToId = new HashMap<String, Integer>();
    private HashMap<Integer, String> idToName = new HashMap<Integer, String>();
    private static long lastUpdate = 0;
    private static int counter = 0;
    private final Object lock;

    /**
     * Any Exception or Error during engine setup is printed and swallowed, so the singleton is
     * still created and lastUpdate is still set.
     */
    private CacheSdk() {
        context = BaseApplication.getContext();
        try {
            engine = new C();
            DbCopier dc = new DbCopier(context);
            String dataPath = dc.copyDatabases();
            String lang = getLocale();

            String cacheName = "YOUR_SDK_KEY";

            String sdcard = StorageUtils.getPrimaryStoragePath();

            engine.initEngine(dataPath, cacheName, lang, sdcard);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e2) {
            e2.printStackTrace();
        }
        lastUpdate = System.currentTimeMillis();
        lock = new Object();
    }

    public static CacheSdk getInstance() {
        if (instance == null) {
            instance = new CacheSdk();
        }
        return instance;
    }

    private String getLocale() {
        // Chooses "cn" when LocaleUtils reports the saved language as Chinese, otherwise "en".
        return LocaleUtils.isChineseLanguage(Prefs.getLanguage()) ? "cn" : "en";
    }
    
    public String getNameById(Integer i) {
        return this.idToName.get(i);
    }
    
    /**
     * Returns the live map, not a copy, so later registrations show through to whoever holds it.
     */
    public HashMap<Integer, String> getIdToName() {
        return this.idToName;
    }

    public String resolveName(String s) {
        String r = "";
        if (TextUtils.isEmpty(r)) {
            return null;
        } else {
            return r;
        }
    }

    /**
     * The engine fills ids, which is read by position, so it must hold at least one entry per
     * package. Every id, including non-positive ones, goes into the selector-0 query.
     */
    public List<String> registerAdvPaths(List<String> pkgs) {
        List<Integer> ids = new ArrayList<Integer>();
        this.engine.lookupRuleIds(pkgs, ids);
        for (int i = 0; i < pkgs.size(); i++) {
            if (ids.get(i) > 0) {
                this.nameToId.put(pkgs.get(i), ids.get(i));
                this.idToName.put(ids.get(i), pkgs.get(i));
            }
        }
        return this.engine.queryByIds(ids, 0);
    }

    public List<String> registerSpecPaths(List<String> pkgs) {
        List<Integer> ids = new ArrayList<Integer>();
        this.engine.lookupRuleIds(pkgs, ids);
        for (int i = 0; i < pkgs.size(); i++) {
            if (ids.get(i) > 0) {
                this.nameToId.put(pkgs.get(i), ids.get(i));
                this.idToName.put(ids.get(i), pkgs.get(i));
            }
        }
        return this.engine.queryByIds(ids, 1);
    }

    public List<String> fetchCachePaths() {
        List<String> r = new ArrayList<String>();
        r = this.engine.getNamesByType(0);
        return r;
    }

    public List<String> filterPaths(List<String> pkgs) {
        List<String> r = new ArrayList<String>();
        for (int i = 0; i < pkgs.size(); i++) {
        }
        r = new ArrayList<String>();
        return r;
    }

}
