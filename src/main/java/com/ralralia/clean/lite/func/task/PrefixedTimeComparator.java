/*
 * Sorts keys by the number before their first double underscore, highest first; the owning
 * MediaGroupTask is kept but never read.
 */
package com.ralralia.clean.lite.func.task;

import java.util.Comparator;

/**
 * Orders keys of the form "timestamp__..." by their timestamp, newest first.
 */
class PrefixedTimeComparator implements Comparator {
    final MediaGroupTask owner;
    PrefixedTimeComparator(MediaGroupTask mediagrouptask) {
        this.owner = mediagrouptask;
    }

    /**
     * Only the part before the first "__" is parsed; a non-numeric or empty prefix throws
     * NumberFormatException.
     */
    private long parseTimestamp(String prefixedDate) throws Exception {
        String splits[] = prefixedDate.split("__");
        if (splits == null || splits.length <= 0) {
            throw new Exception();
        }
        return Long.parseLong(splits[0]);
    }
   
    public int compareTimestamps(String s1, String s2)
    {
        int result = 0;
        try
        {            
            long time1 = parseTimestamp(s1);            
            long time2 = parseTimestamp(s2);
            // For "1500__a" and "900__b" the result is -1, putting the larger stamp first; any
            // parse failure is logged and the pair counts as equal.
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
        return compareTimestamps((String)obj, (String)obj1);
    }

}
