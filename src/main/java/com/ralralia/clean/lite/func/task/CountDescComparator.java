/*
 * Orders cache nodes by the flags value of their PackageItem, largest first; SortTask uses it for
 * mode 5, and the stored owner is not read.
 */
package com.ralralia.clean.lite.func.task;

import com.ralralia.clean.lite.func.appscan.CacheNode;
import com.ralralia.clean.lite.func.appscan.PackageItem;

import java.util.Comparator;

public class CountDescComparator implements Comparator {
    final SortTask owner;
    public CountDescComparator(SortTask sorttask)
    {
        owner = sorttask;
    }
    /**
     * Operands are compared in reverse: for flags 3 and 7 the result is 1, so the node with 7
     * sorts first.
     */
    public int compareCountDesc(CacheNode appData1, CacheNode appData2)
    {
        PackageItem item1 = ((PackageItem)appData1.getItem());
        PackageItem item2 = ((PackageItem)appData2.getItem());        
        int result = 0;
        if (item2.getFlags() > item1.getFlags()){
            result = 1;
        }else if (item2.getFlags() == item1.getFlags()){
            result = 0;
        }else{
            result = -1;
        }
        return result;
    }

    @Override
    public int compare(Object obj, Object obj1) {
        return compareCountDesc((CacheNode)obj, (CacheNode)obj1);
    }

}
