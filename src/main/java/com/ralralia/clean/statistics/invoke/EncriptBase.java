package com.ralralia.clean.statistics.invoke;

import android.text.TextUtils;

import com.ralralia.clean.stats.StatRecord;
import com.ralralia.clean.statistics.google.gjson.JSONArray;
import com.ralralia.clean.statistics.google.gjson.JSONObject;
import com.ralralia.clean.statistics.google.gjson.JSONString;
import com.ralralia.clean.statistics.google.gjson.JSONValue;
import com.ralralia.clean.statistics.net.HttpUtils;
import com.ralralia.clean.statistics.utils.DES;
import com.ralralia.clean.statistics.utils.EncryptStr;
import com.ralralia.clean.statistics.utils.MD5Util;
import com.ralralia.clean.statistics.utils.PhysicsInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class EncriptBase {

	protected int type = 0;
	protected String action = "";
	protected String mac;
	protected String mUid;
	protected String ServerUrl = "http://license.example/index.php/Log/UserLog";

	public EncriptBase(String action) {
		PhysicsInfo info = PhysicsInfo.getInfo();
		mUid = info.getUid();
		mac = info.getMac();
		this.action = action;
	}

	public void startNetWork(StatRecord stat) {
		Map<String, String> map = getHttpRequestParms(stat);
		String ret = "";
		try {
			ret = HttpUtils.requestByHttpPost(ServerUrl, map);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (!TextUtils.isEmpty(ret)) {
			try {
				org.json.JSONObject jsonObj = new org.json.JSONObject(ret);
				if (jsonObj.getString("status").equalsIgnoreCase("1")) {
					httpResult(stat, true);
				} else {
					httpResult(stat, false);
				}
			} catch (JSONException e) {
				httpResult(stat, false);
				e.printStackTrace();
			}
		}
	}

	public JSONValue getJsonValue(Map<String, String> map) {

		JSONArray root = new JSONArray();

		JSONObject data = new JSONObject();
		for (String key : map.keySet()) {
			if (map.get(key) != null) {
				data.put(key, new JSONString(map.get(key)));
			}

		}
		root.add(data);
		JSONObject validate = new JSONObject();
		validate.put("validate", new JSONString("examplevendor"));
		root.add(validate);
		return root;
	}

	public Map<String, String> getHttpRequestParms(StatRecord stat) {
		return null;
	};

	public Map<String, String> getMapFiles(StatRecord stat) {
		return null;
	};

	public void httpResult(StatRecord record, boolean status) {
	};

	public Map<String, String> createEncriptStr(String uid, String mac, String d, String k) {
		Map<String, String> map = new HashMap<String, String>();
		map.clear();
		if (!"".equalsIgnoreCase(action)) {
			map.put("a", action);
		}
		map.put("u", MD5Util.string2MD5(uid + mac));
		map.put("k", k);
		map.put("d", d);

		return map;
	}

	protected String getHeadStr() {
		String ret = PhysicsInfo.getRandomChar(EncryptStr.fristHead, 1) + PhysicsInfo.getRandomChar(EncryptStr.sencodHead, 1);
		return ret;
	}

	public String getKeyValue(String head) {
		String keyValue = head + PhysicsInfo.getRandomChar(EncryptStr.baseContent, 32);
		return keyValue;
	}

	protected String getEncriptStr(StatRecord stat, String k) {
		String key = getLocalKey(k);
		String retStr = getEncriptContent(key, stat);
		return retStr;
	}

	// The first two hex digits give offset and length of the part hashed into the DES key.
	protected String getLocalKey(String head) {
		String frist = head.substring(1, 2);
		String sencod = head.substring(0, 1);
		String mKey = head.substring(2, head.length());
		int f = Integer.parseInt(frist, 16);
		int s = Integer.parseInt(sencod, 16);
		String tmpKey = mKey.substring(s, f + s);

		String mDesKey = EncryptStr.speStr + tmpKey;
		String mMd5Str = MD5Util.string2MD5(mDesKey);
		String key = mMd5Str.substring(0, 24);
		return key;
	}

	public String getEncriptContent(String key, StatRecord stat) {
		String retContent = "";

		Map<String, String> map = getMapFiles(stat);
		JSONArray root = (JSONArray) getJsonValue(map);
		try {
			String jstr = root.toString();
			retContent = DES.encode(jstr, key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retContent;
	}

}
