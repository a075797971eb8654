/*
 * Orders cache nodes by their PackageItem sort names under the default locale's collation rules,
 * so letters compare as that locale expects rather than by raw character codes; SortTask uses it
 * for mode 1.
 */
package com.ralralia.clean.lite.func.task;

import com.ralralia.clean.lite.func.appscan.CacheNode;
import com.ralralia.clean.lite.func.appscan.PackageItem;

import java.text.CollationKey;
import java.text.Collator;
import java.text.RuleBasedCollator;
import java.util.Comparator;
import java.util.Locale;

public class NameAscComparator implements Comparator {
    final SortTask owner;
    private RuleBasedCollator collator;

    public NameAscComparator(SortTask sorttask)
    {
        owner = sorttask;
        collator = (RuleBasedCollator) Collator.getInstance(Locale.getDefault());
    }

    public int compareNameAsc(CacheNode appData1, CacheNode appData2)
    {
        PackageItem item1 = ((PackageItem) appData1.getItem());
        PackageItem item2 = ((PackageItem) appData2.getItem());
        // Collation keys are built but only their source strings are compared, so the result
        // equals collating the two sort names directly.
        CollationKey key1 = collator.getCollationKey(item1.getSortName());
        CollationKey key2 = collator.getCollationKey(item2.getSortName());
        return collator.compare(key1.getSourceString(), key2.getSourceString());
    }

    @Override
    public int compare(Object obj, Object obj1) {
            return compareNameAsc((CacheNode)obj, (CacheNode)obj1);
    }

}
