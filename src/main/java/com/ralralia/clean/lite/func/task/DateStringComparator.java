/*
 * Parses both strings with ScanResultTask's shared date format and compares the resulting
 * milliseconds in reverse.
 */
package com.ralralia.clean.lite.func.task;

import java.util.Comparator;

/**
 * Orders date strings of the owner's date format, newest first.
 */
class DateStringComparator implements Comparator {
    final ScanResultTask owner;
    DateStringComparator(ScanResultTask mediaresulttask) {
        this.owner = mediaresulttask;
    }

    public int compareDates(String s1, String s2)
    {
        int result = 0;
        try
        {
            // A string the format cannot parse is logged and the pair counts as equal, so such
            // keys get no defined place in the order.
            long time1 = owner.dateFormat.parse(s1).getTime();
            long time2 = owner.dateFormat.parse(s2).getTime();
            if (time1 > time2) {
                result = -1;
            }
            else if (time1 != time2) {
                result = 1;
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public int compare(Object obj, Object obj1) {
        return compareDates((String)obj, (String)obj1);
    }

}
