/*
 * Builds and posts a device check request, either a full report or a root-only check. exInit fills
 * a fresh info object from Prefs, choosing the mode and root state; doCheck runs it, may override
 * the mode, encrypts the parameters through the EncriptBase helpers and posts them to ServerUrl,
 * returning the raw response. getMapFiles builds a short-keyed parameter map from the clock,
 * PhysicsInfo and that info object, so exInit must run before it. The root test result is cached
 * in a static field for the life of the process.
 */
package com.ralralia.clean.statistics;

import android.text.TextUtils;

import com.ralralia.clean.lite.BaseApplication;
import com.ralralia.clean.lite.util.Prefs;
import com.ralralia.clean.stats.StatRecord;
import com.ralralia.clean.statistics.invoke.EncriptBase;
import com.ralralia.clean.statistics.net.HttpUtils;
import com.ralralia.clean.statistics.utils.PhysicsInfo;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class EncriptAppCheckUpdate extends EncriptBase {

	// use to get is root
	private final static int kSystemRootStateUnknow = -1;
	private final static int kSystemRootStateDisable = 0;
	private final static int kSystemRootStateEnable = 1;
	/**
	 * Shared across instances; once it holds enable or disable, isRootSystem returns it without
	 * touching the file system again.
	 */
	private static int systemRootState = kSystemRootStateUnknow;

	private AppCheckUpdateInfo exInfo;

	public EncriptAppCheckUpdate() {
		super("check");
		ServerUrl = "http://license.example/checkfiles.php";
	}

	public static boolean isRootSystem() {
		if (systemRootState == kSystemRootStateEnable) {
			return true;
		} else if (systemRootState == kSystemRootStateDisable) {
			return false;
		}

		// Root counts as present when a file named su exists in any of these directories; the
		// first hit ends the search and is cached.
		String rootPattern[] = { "/system/bin/", "/system/xbin/",
				"/system/sbin/", "/sbin/", "/vendor/bin/" };
		try {
			for (int i = 0; i < rootPattern.length; i++) {
				File f = new File(rootPattern[i] + "su");
				if (f != null && f.exists()) {
					systemRootState = kSystemRootStateEnable;
					return true;
				}
			}
		} catch (Exception e) {
		}
		// Reached when no su file was found or a check threw; the negative answer is cached as
		// well.
		systemRootState = kSystemRootStateDisable;
		return false;
	}

	/**
	 * A non-empty checkMode replaces the one set by exInit. If the post throws, an empty string is
	 * returned.
	 */
	public String doCheck(String checkMode){
		exInit();
		if (!TextUtils.isEmpty(checkMode)) {// 0：常规检测,1:只检测root
			exInfo.checkMode = checkMode;
		}
		// Passes null as the record; getMapFiles below does not read its argument, taking its
		// values from exInfo and the device instead.
		Map<String, String> map = getHttpRequestParms(null);
		String result = "";
		try {
			result = HttpUtils.requestByHttpPost(ServerUrl, map);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public void httpResult(StatRecord data, boolean b) {

	}

	public void exInit() {
		exInfo = new AppCheckUpdateInfo(this);
		// In root-check mode only the mode and a freshly computed root state are set, and that
		// state is saved to Prefs; otherwise mode 0 sends the stored root state plus the saved
		// IMEI, MAC and version name.
		if (Prefs.isRootCheckMode()) {
			exInfo.checkMode = "1";
			exInfo.rootState = String.valueOf(isRootSystem());
            Prefs.saveRootState(exInfo.rootState);
		} else {
			exInfo.checkMode = "0";
			exInfo.rootState = Prefs.getRootState();
			exInfo.imei = Prefs.getImei();
			exInfo.macAddress = Prefs.getMacAddress();
			exInfo.versionName = Prefs.getVersionName();
		}

	}

	@Override
	public Map<String, String> getHttpRequestParms(StatRecord data) {
		// The header string yields the key and the key encrypts the record's data, in that order;
		// mUid and mac come from the base class.
		String headStr = getHeadStr();
		String encriptKey = getKeyValue(headStr);
		String encriptStr = getEncriptStr(data, encriptKey);
		return createEncriptStr(mUid, mac, encriptStr, encriptKey);
	}

	@Override
	public Map<String, String> getMapFiles(StatRecord data) {
		// Values come from the current date and time, PhysicsInfo for the application context, and
		// exInfo, which is why exInit must have run first.
		Map<String, String> nameValuePairs = new HashMap<String, String>();
		nameValuePairs.clear();
		nameValuePairs.put("a", mUid);
		nameValuePairs.put("w", ToolAgent.getCurDate(new Date()));
		nameValuePairs.put("x", ToolAgent.getCurTime(new Date()));
		nameValuePairs.put("q", exInfo.checkMode);
		PhysicsInfo physicsInfo = PhysicsInfo.getInfo(BaseApplication
				.getContext());
		nameValuePairs.put("b", physicsInfo.getImei());
		nameValuePairs.put("c", physicsInfo.getApkname());
		nameValuePairs.put("d", physicsInfo.getVersion());
		nameValuePairs.put("e", physicsInfo.getResolution());
		nameValuePairs.put("g", physicsInfo.getSdk());
		nameValuePairs.put("h", physicsInfo.getBrand());
		nameValuePairs.put("f", physicsInfo.getLang());
		nameValuePairs.put("u", physicsInfo.getMac());

		nameValuePairs.put("i", physicsInfo.getChannel());
		nameValuePairs.put("j", physicsInfo.getMadedate());
		nameValuePairs.put("z", physicsInfo.getNet());

		nameValuePairs.put("ab", physicsInfo.getCpu());
		nameValuePairs.put("ad", physicsInfo.getRam());
		nameValuePairs.put("ae", physicsInfo.getRom());
		nameValuePairs.put("af", physicsInfo.getSd());
		nameValuePairs.put("ai", physicsInfo.getDiyversion());

		nameValuePairs.put("k", physicsInfo.getNetdata());
		nameValuePairs.put("l", physicsInfo.getPower());

		nameValuePairs.put("y", exInfo.imei);
		nameValuePairs.put("aa", exInfo.rootState);
		nameValuePairs.put("ac", physicsInfo.getCpuhz());
		nameValuePairs.put("ag", exInfo.macAddress);
		nameValuePairs.put("ah", exInfo.versionName);

		return nameValuePairs;

	}
}
