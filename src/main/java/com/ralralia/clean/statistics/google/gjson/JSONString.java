package com.ralralia.clean.statistics.google.gjson;

/**
 * A JSON string value, written quoted and escaped.
 */
public class JSONString extends JSONValue {

	private final String value;

	public JSONString(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return org.json.JSONObject.quote(value);
	}

}
