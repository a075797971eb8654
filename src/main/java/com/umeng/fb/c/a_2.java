/*
 * Builds request identifiers and a device description. The two a methods each make a string id
 * from the millisecond clock plus a four-digit random suffix; the context variant also puts two
 * values from b_2 in brackets. b(Context) gathers device, app, locale and network fields into one
 * JSONObject.
 */
package com.umeng.fb.c;

import android.content.Context;
import android.os.Build;

import com.umeng.common.b_2;

import org.json.JSONObject;

public class a_2 {
	private static final String a = a_2.class.getName();

	public a_2() {

	}

	public static String a() {
		String timeformat = String.valueOf(System.currentTimeMillis());
		// Math.random is below 1, so 1000 + random * 9000 truncates to a value from 1000 to 9999
		// and the suffix always has four digits; for example, 0.5 gives 5500.
		String randomnum = String.valueOf((int) (1000.0D + Math.random() * 9000.0D));
		return "RP" + timeformat + randomnum;
	}

	public static String a(Context context) {
		String timestamp = String.valueOf(System.currentTimeMillis());
		String randomnum = String.valueOf((int) (1000.0D + Math.random() * 9000.0D));

		// The suffix works as in a(), after "FB[", the two b_2 values joined by "_", and "]".
		return "FB[" + b_2.o(context) + "_" + b_2.g(context) + "]" + timestamp + randomnum;
	}

	public static JSONObject b(Context context) {
		JSONObject deviceInfo = new JSONObject();
		// One try covers every put, so the first exception stops the remaining fields, but the
		// partly filled object is still returned, never null.
		try {
			deviceInfo.put("device_id", b_2.f(context));
			deviceInfo.put("idmd5", b_2.g(context));
			deviceInfo.put("device_model", Build.MODEL);
			deviceInfo.put("appkey", b_2.o(context));
			deviceInfo.put("channel", b_2.t(context));
			deviceInfo.put("app_version", b_2.d(context));
			deviceInfo.put("version_code", b_2.c(context));
			deviceInfo.put("sdk_type", "Android");
			deviceInfo.put("sdk_version", "4.3.1.20130620");
			deviceInfo.put("os", "Android");
			deviceInfo.put("os_version", Build.VERSION.RELEASE);
			// n(context) is called once per element: index 0 fills country and index 1 fills
			// language.
			deviceInfo.put("country", b_2.n(context)[0]);
			deviceInfo.put("language", b_2.n(context)[1]);
			deviceInfo.put("timezone", b_2.m(context));
			deviceInfo.put("resolution", b_2.q(context));
			deviceInfo.put("access", b_2.j(context)[0]);
			deviceInfo.put("access_subtype", b_2.j(context)[1]);
			deviceInfo.put("carrier", b_2.h(context));
			deviceInfo.put("cpu", b_2.a());
			deviceInfo.put("package", b_2.u(context));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return deviceInfo;
	}
}
