/*
 * Orders CacheNode entries in descending order of their CleanItem name2 text under the default
 * locale's collation. It is the ascending label order with its operands swapped.
 */
package com.ralralia.clean.lite.func.task;

import com.ralralia.clean.lite.func.appscan.CacheNode;
import com.ralralia.clean.lite.func.appscan.CleanItem;

import java.text.CollationKey;
import java.text.Collator;
import java.text.RuleBasedCollator;
import java.util.Comparator;
import java.util.Locale;

public class LabelDescComparator implements Comparator {
    private RuleBasedCollator collator;
    
    /**
     * The SortItemsTask argument is not kept; only the collator is set up.
     */
    public LabelDescComparator(SortItemsTask ta) {
        collator = (RuleBasedCollator)Collator.getInstance(Locale.getDefault());
    }
    
    /**
     * 排序
     */
    public int compareLabel(CacheNode node1, CacheNode node2) {
        CleanItem ir1 = (CleanItem)node1.getItem();
        CleanItem ir2 = (CleanItem)node2.getItem();
        int flag;
        CollationKey c1 = collator.getCollationKey(ir1.getName2());
        CollationKey c2 = collator.getCollationKey(ir2.getName2());
        // Passing the second name first flips the sign. If name A collates before B, compare(A, B)
        // is positive, so A sorts after B.
        flag = collator.compare(c2.getSourceString(), c1.getSourceString());
        
        return flag;
    }
    
    @Override
    public int compare(Object arg0, Object arg1) {
        return compareLabel((CacheNode)arg0,(CacheNode)arg1);
    }

}
