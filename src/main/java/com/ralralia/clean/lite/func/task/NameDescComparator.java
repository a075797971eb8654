/*
 * Orders cache nodes by their PackageItem sort names under the default locale's collation rules,
 * in reverse; SortTask uses it for mode 3.
 */
package com.ralralia.clean.lite.func.task;

import com.ralralia.clean.lite.func.appscan.CacheNode;
import com.ralralia.clean.lite.func.appscan.PackageItem;

import java.text.CollationKey;
import java.text.Collator;
import java.text.RuleBasedCollator;
import java.util.Comparator;
import java.util.Locale;

public class NameDescComparator implements Comparator {

    final SortTask owner;
    private RuleBasedCollator collator;

    public NameDescComparator(SortTask sorttask)
    {
        owner = sorttask;
        // The collator is made once per comparator, for the locale current at construction.
        collator = (RuleBasedCollator)Collator.getInstance(Locale.getDefault());
    }

    public int compareNameDesc(CacheNode appData1, CacheNode appData2)
    {
        PackageItem item1 = ((PackageItem)appData1.getItem());
        PackageItem item2 = ((PackageItem)appData2.getItem());   
        CollationKey key1 = collator.getCollationKey(item1.getSortName());
        CollationKey key2 = collator.getCollationKey(item2.getSortName());
        // Arguments are swapped to reverse the order; the collation keys only hand back their
        // source strings, so this equals collating the two names directly.
        int result = collator.compare(key2.getSourceString(), key1.getSourceString());
        return result;
    }

    @Override
    public int compare(Object obj, Object obj1) {
        return compareNameDesc((CacheNode)obj, (CacheNode)obj1);
    }

}
