/*
 * Finds the boot receivers of installed third-party apps by reading each app's compiled manifest
 * directly. scanInstalledPackages hands each installed package to scanPackage. scanPackage opens
 * that package's manifest into the shared manifestParser and turns every receiver declaring
 * BOOT_COMPLETED into a PackageItem, merging receivers of apps that share a label. doAction runs
 * the scan, reorders the list and posts it as one GroupModel. The receivers list is never cleared,
 * so each call adds to earlier findings.
 */
package com.ralralia.clean.lite.func.task;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.XmlResourceParser;

import com.ralralia.clean.lite.BaseApplication;
import com.ralralia.clean.lite.func.appscan.ItemKey;
import com.ralralia.clean.lite.func.appscan.PackageItem;
import com.ralralia.clean.lite.func.model.GroupModel;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads the manifests of the installed non-system apps and collects their receivers
 * for BOOT_COMPLETED, merged per app label.
 */
public class AutoStartTask extends ActionTask {
    private Context context;
    private PackageManager packageMgr;

    /**
     * Set anew by scanPackage for each package; readManifestAttr reads from it, so it only makes
     * sense while that parse loop runs.
     */
    private XmlResourceParser manifestParser;

    private List<PackageItem> receivers;

    public AutoStartTask(String tag) {
        super(tag);
        context = BaseApplication.getContext();
        packageMgr = this.getPackageMgr();
        receivers = new ArrayList<PackageItem>();
    }

    /**
     * Finds the asset cookie belonging to the target package by comparing each cookie's name,
     * fetched by reflection, with the package's resource path, then opens that cookie's manifest.
     * Cookies 1 to 19 are tried; if none matches, null is returned, scanPackage fails on its first
     * parser call and scanInstalledPackages catches it. Any reflection failure, including a null
     * path for a package other than "android", falls back to opening the manifest by name alone.
     */
    private XmlResourceParser openManifestParser(Context ctx, AssetManager manager) throws IOException {
        try {
            Method pcName = Context.class.getMethod("getPackageResourcePath");
            String path = (String) pcName.invoke(ctx);
            Method cookieNameMethod = AssetManager.class.getMethod("getCookieName", int.class);
            if (path == null && ctx.getPackageName().equals("android")) {
                path = "/system/framework/framework-res.apk";
            }
            for (int i = 1; i < 20; i++) {// assume < 20
                if (path.equals(cookieNameMethod.invoke(manager, i))) {
                    return manager.openXmlResourceParser(i, "AndroidManifest.xml");
                }
            }
            return null;
        } catch (Exception e) {
            return manager.openXmlResourceParser("AndroidManifest.xml");
        }
    }

    private String readManifestAttr(String name) {
        return manifestParser.getAttributeValue("http://schemas.android.com/apk/res/android", name);
    }

    private void scanInstalledPackages() {
        List<PackageInfo> apps = null;
        try {
            // If listing fails, apps stays null and the method returns without scanning anything.
            apps = packageMgr.getInstalledPackages(PackageManager.GET_DISABLED_COMPONENTS);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (null == apps || apps.isEmpty()) {
            return;
        }

        for (int i = 0, count = apps.size(); i < count; i++) {
            PackageInfo packageInfo = apps.get(i);
            try {
                // A failure in one package, such as a missing package or a malformed manifest, is
                // logged and the loop moves on.
                scanPackage(packageInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private void scanPackage(PackageInfo packageInfo) throws PackageManager.NameNotFoundException, IOException, XmlPullParserException {
        boolean isSystemApp = (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0;
        if (isSystemApp) {
            return;
        }
        String packageName = packageInfo.packageName;
        if (context.getPackageName().equals(packageName)) {
            return;
        }

        String label = packageInfo.applicationInfo.loadLabel(packageMgr).toString();

        // A context for the other package gives access to its assets, and through them to its
        // manifest.
        Context pcContext = context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
        AssetManager assets = pcContext.getAssets();
        manifestParser = openManifestParser(pcContext, assets);

        int type;
        // Holds the receiver being read; set at each receiver start tag and cleared after a boot
        // receiver is stored.
        PackageItem info = null;
        for (type = manifestParser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = manifestParser.next()) {
            switch (type) {
                case XmlPullParser.START_TAG:
                    String tag = manifestParser.getName();
                    if ("receiver".equals(tag)) {
                        info = new PackageItem();
                        info.setSortName(label);
                        info.setPackageName(packageName);
                        // Receiver names are made fully qualified: for package com.example.app,
                        // ".Boot" becomes "com.example.app.Boot" and a bare "Boot" gets the
                        // package and a dot put in front.
                        info.setLabel(readManifestAttr("name"));
                        if (info.getLabel() != null) {
                            if (info.getLabel().startsWith(".")) {
                                info.setLabel(packageName + info.getLabel());
                            }
                            if (!info.getLabel().contains(".")) {
                                info.setLabel(packageName + "." + info.getLabel());
                            }
                        }
                    }
                    if (null != info) {
                        if ("action".equals(tag)) {
                            String action = readManifestAttr("name");
                            // Path keeps the last action seen, while description is only ever set
                            // to BOOT_COMPLETED, so later actions in the same receiver do not undo
                            // the match.
                            info.setPath(action);
                            if ("android.intent.action.BOOT_COMPLETED".equals(action)) {
                                ComponentName cmp = new ComponentName(info.getPackageName(), info.getLabel());
                                // Default and enabled states (0 and 1) count as running; every
                                // disabled state is higher and counts as not running.
                                info.setRunning(packageMgr.getComponentEnabledSetting(cmp) <= PackageManager.COMPONENT_ENABLED_STATE_ENABLED);
                                info.setDescription(action);
                            }
                        }
                    }

                    break;

                case XmlPullParser.END_TAG:
                    String tag2 = manifestParser.getName();
                    if ("receiver".equals(tag2)) {
                        // Only receivers that declared BOOT_COMPLETED are kept when their end tag
                        // is reached.
                        if (null != info && "android.intent.action.BOOT_COMPLETED".equals(info.getDescription())) {
                            boolean combined = false;
                            // An entry with the same app label absorbs this receiver. On the first
                            // merge its keys set is created and seeded with its own key, then the
                            // new key is added and running becomes the OR of both. Two boot
                            // receivers of one app thus give one entry with two keys, running if
                            // either is.
                            for (int i = 0, count = receivers.size(); i < count; i++) {
                                PackageItem s = receivers.get(i);
                                if (s.getSortName().equals(info.getSortName())) {
                                    Set<ItemKey> keys = s.getKeys();
                                    if (null == keys) {
                                        keys = new HashSet<ItemKey>();
                                        s.setKeys(keys);
                                        keys.add(new ItemKey(s.getPackageName(), s.getLabel(), s.isRunning()));
                                    }

                                    s.setRunning(s.isRunning() || info.isRunning());
                                    keys.add(new ItemKey(info.getPackageName(), info.getLabel(), info.isRunning()));
                                    combined = true;
                                }
                            }
                            if (!combined) {
                                receivers.add(info);
                            }
                            info = null;
                        }
                    }
                    break;
            }
        }
    }

    @Override
    protected Integer doAction() {
        scanInstalledPackages();
        if (null != receivers && !receivers.isEmpty()) {
            for (PackageItem it : receivers) {
                if (it.isRunning()) {
                    // prefix running items with '#' while sorting
                    it.setSortName("#" + it.getSortName());
                }
            }
            Collections.sort(receivers);
            for (PackageItem it : receivers) {
                if (it.getSortName().startsWith("#")) {
                    it.setSortName(it.getSortName().substring(1));
                }
            }
        }

        // The group is posted even when nothing was found, with a count of 0.
        GroupModel group = new GroupModel("autostart", "autostart", receivers.size());
        group.setLabel("autostart");
        group.setItems(receivers);
        this.notifyEvent(group);
        return super.doAction();
    }
}
