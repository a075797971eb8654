/*
 * Orders group keys by the number before the first "__", largest first. Keys whose prefix is not a
 * long compare as equal.
 */
package com.ralralia.clean.lite.func.scan;

import java.util.Comparator;

class TimestampPrefixComparator implements Comparator {

	final ImageCache owner;

	TimestampPrefixComparator(ImageCache owner) {
		this.owner = owner;
	}

	private long parseTimestamp(String key) throws Exception {
		String temp = "__";
		// "1500__x" splits into "1500" and "x". A key without "__" is parsed whole.
		String[] strings = key.split(temp);
		if (strings == null || strings.length <= 0) {
			throw new Exception();
		}

		long time = Long.parseLong(strings[0]);
		return time;
	}

	public int compareTimestamps(String prefix1, String prefix2) {
		int ret = 0;
		try {
			long time1 = parseTimestamp(prefix1);
			long time2 = parseTimestamp(prefix2);
			// The order is reversed, so 1500 against 900 gives -1.
			if (time1 > time2) {
				ret = -1;
			} else if (time1 != time2) {
				ret = 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	@Override
	public int compare(Object key1, Object key2) {
		return compareTimestamps((String) key1, (String) key2);
	}
}
