package com.ralralia.clean.statistics.google.gjson;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A JSON object; members are written in the order they were put.
 */
public class JSONObject extends JSONValue {

	private final Map<String, JSONValue> members = new LinkedHashMap<String, JSONValue>();

	/**
	 * Sets the member and returns the value it replaced, or null.
	 */
	public JSONValue put(String key, JSONValue value) {
		return members.put(key, value);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("{");
		for (Map.Entry<String, JSONValue> e : members.entrySet()) {
			if (sb.length() > 1) {
				sb.append(',');
			}
			sb.append(org.json.JSONObject.quote(e.getKey())).append(':').append(e.getValue());
		}
		return sb.append('}').toString();
	}

}
