/*
 * Orders cache nodes by their PackageItem total size, largest first, for SortTask mode 2; the
 * owner is stored but not read.
 */
package com.ralralia.clean.lite.func.task;

import com.ralralia.clean.lite.func.appscan.CacheNode;
import com.ralralia.clean.lite.func.appscan.PackageItem;

import java.util.Comparator;

public class SizeDescComparator implements Comparator {

    final SortTask owner;
    public SizeDescComparator(SortTask sorttask)
    {
        owner = sorttask;
    }
    public int compareSizeDesc(CacheNode appData1, CacheNode appData2)
    {
        long size1 = ((PackageItem)appData1.getItem()).getTotalSize();
        long size2 = ((PackageItem)appData2.getItem()).getTotalSize();
        int result = 0;
        // Sizes are compared in reverse: 10 against 50 yields 1, so the 50 node comes first.
        if (size2 > size1){
            result = 1;
        }else if (size2 == size1){
            result = 0;
        }else{
            result = -1;
        }
        return result;


    }
    @Override
    public int compare(Object obj, Object obj1) {
        return compareSizeDesc((CacheNode)obj, (CacheNode)obj1);
    }


}
