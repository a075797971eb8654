/*
 * Orders CacheNode entries by their CleanItem size, smallest first; SortItemsTask picks it for
 * sort mode 0.
 */
package com.ralralia.clean.lite.func.task;

import com.ralralia.clean.lite.func.appscan.CacheNode;
import com.ralralia.clean.lite.func.appscan.CleanItem;

import java.util.Comparator;

public class SizeAscComparator2 implements Comparator {
    public SizeAscComparator2(SortItemsTask ta) {
    }
    
    /**
     * 排序
     */
    public int compareSize(CacheNode node1,CacheNode node2) {
        
       CleanItem splitItem = (CleanItem) node1.getItem();
       CleanItem splitItem2 = (CleanItem) node2.getItem();

       int flag;
       long num1 = splitItem.getSize();
       long num2 = splitItem2.getSize();
       
       // Comparing the longs directly, instead of subtracting them, keeps very large sizes from
       // overflowing. For example, sizes 5 and 9 give -1, so the 5 sorts first.
       if (num1 > num2) {
           flag = 1;
       } else if (num1 == num2) {
           flag = 0;
       } else {
           flag = -1;
       }
       
       return flag;
   }

    @Override
    public int compare(Object arg0, Object arg1) {
        return compareSize((CacheNode)arg0, (CacheNode)arg1);
    }

}
