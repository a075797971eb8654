package com.ralralia.clean.statistics.google.gjson;

import java.util.ArrayList;
import java.util.List;

/**
 * A JSON array; values are written in the order they were added.
 */
public class JSONArray extends JSONValue {

	private final List<JSONValue> values = new ArrayList<JSONValue>();

	public void add(JSONValue value) {
		values.add(value);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("[");
		for (int i = 0; i < values.size(); i++) {
			if (i > 0) {
				sb.append(',');
			}
			sb.append(values.get(i));
		}
		return sb.append(']').toString();
	}

}
