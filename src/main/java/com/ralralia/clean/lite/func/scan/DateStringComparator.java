/*
 * Orders date-string group keys newest first by parsing both with the owning ImageCache's date
 * format. Keys that fail to parse compare as equal.
 */
package com.ralralia.clean.lite.func.scan;

import java.util.Comparator;

class DateStringComparator implements Comparator {

	final ImageCache owner;

	DateStringComparator(ImageCache owner) {
		this.owner = owner;
	}

	public int compareDates(String prefix1, String prefix2) {
		int ret = 0;
		try {
			long time1 = owner.dateFormat.parse(prefix1).getTime();
			long time2 = owner.dateFormat.parse(prefix2).getTime();
			// The sign is reversed so later dates sort first: "2020-3-5" against "2020-1-9" gives
			// -1.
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
		return compareDates((String) key1, (String) key2);
	}
}
