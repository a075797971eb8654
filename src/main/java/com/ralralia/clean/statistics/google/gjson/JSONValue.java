package com.ralralia.clean.statistics.google.gjson;

/**
 * A node of a small JSON tree; toString gives its JSON text.
 */
public abstract class JSONValue {

	@Override
	public abstract String toString();

}
