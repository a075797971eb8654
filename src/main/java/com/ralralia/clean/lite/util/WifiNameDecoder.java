package com.ralralia.clean.lite.util;

import java.io.UnsupportedEncodingException;

/**
 * Brings a saved network's SSID into the form ScanResult.SSID uses: a quoted name loses its
 * quotes, and a name saved as hex digits (a non-UTF-8 SSID) is decoded from its bytes.
 */
public class WifiNameDecoder {

	public static String decodeSsid(String ssid) {
		if (ssid == null) {
			return null;
		}
		if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
			return ssid.substring(1, ssid.length() - 1);
		}
		if (ssid.length() > 0 && ssid.length() % 2 == 0 && ssid.matches("[0-9a-fA-F]+")) {
			byte[] bytes = new byte[ssid.length() / 2];
			for (int i = 0; i < bytes.length; i++) {
				bytes[i] = (byte) Integer.parseInt(ssid.substring(i * 2, i * 2 + 2), 16);
			}
			try {
				return new String(bytes, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				return ssid;
			}
		}
		return ssid;
	}
}
