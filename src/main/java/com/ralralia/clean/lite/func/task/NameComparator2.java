/*
 * Sorts CacheNode entries in ascending order of their PackageItem sort name, compared with the
 * default locale's collator. SortByNameTask uses it to reorder its list in place. A node that does
 * not hold a PackageItem throws ClassCastException.
 */
package com.ralralia.clean.lite.func.task;

import com.ralralia.clean.lite.func.appscan.CacheNode;
import com.ralralia.clean.lite.func.appscan.PackageItem;

import java.text.CollationKey;
import java.text.Collator;
import java.text.RuleBasedCollator;
import java.util.Comparator;
import java.util.Locale;

public class NameComparator2 implements Comparator {
    private RuleBasedCollator collator;

    /**
     * The SortByNameTask argument is ignored; only the locale collator is created.
     */
    public NameComparator2(SortByNameTask ta) {
        collator = (RuleBasedCollator) Collator.getInstance(Locale.getDefault());
    }

    /**
     * 排序
     */
    public int compareName(CacheNode node1, CacheNode node2) {

        PackageItem splitItem = (PackageItem) node1.getItem();
        PackageItem splitItem2 = (PackageItem) node2.getItem();
        int flag;
        CollationKey c1 = collator.getCollationKey(splitItem.getSortName());
        CollationKey c2 = collator.getCollationKey(splitItem2.getSortName());
        // Equal sort names return 0, and because Collections.sort is stable, such nodes keep their
        // original relative order.
        flag = collator.compare(c1.getSourceString(), c2.getSourceString());
        return flag;
    }

    @Override
    public int compare(Object arg0, Object arg1) {
        return compareName((CacheNode) arg0, (CacheNode) arg1);
    }

}
