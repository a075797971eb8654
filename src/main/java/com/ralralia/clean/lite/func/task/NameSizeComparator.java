/*
 * Orders CacheNode entries that hold a SoftCacheItem by cache path under the default locale's
 * collation. Ties on the same path are broken in two steps: an entry with an empty cache note
 * comes first, and when both notes are empty or both are present, the larger sort value comes
 * first.
 */
package com.ralralia.clean.lite.func.task;

import android.text.TextUtils;

import com.ralralia.clean.lite.func.appscan.CacheNode;
import com.ralralia.clean.lite.func.appscan.SoftCacheItem;

import java.text.CollationKey;
import java.text.Collator;
import java.text.RuleBasedCollator;
import java.util.Comparator;
import java.util.Locale;

public class NameSizeComparator implements Comparator {
    private RuleBasedCollator collator;
    
    public NameSizeComparator(SortAndNotifyTask ta) {
        collator = (RuleBasedCollator)Collator.getInstance(Locale.getDefault());
    }
    
    /**
     * 排序
     */
    public int compareNameSize(CacheNode node1,CacheNode node2) {
        SoftCacheItem splitItem = (SoftCacheItem) node1.getItem();
        SoftCacheItem splitItem2 = (SoftCacheItem) node2.getItem();

        int flag;
        CollationKey c1 = collator.getCollationKey(splitItem.getCachePath());
        CollationKey c2 = collator.getCollationKey(splitItem2.getCachePath());
        flag = collator.compare(c1.getSourceString(), c2.getSourceString());
        // For example, two items share a path, neither has a note, and their sort values are 10
        // and 4. h1 equals h2, and 10 > 4 gives -1, so the item with 10 sorts ahead.
        if (flag == 0) {
        	boolean h1 = TextUtils.isEmpty(splitItem.getCacheNote());
        	boolean h2 = TextUtils.isEmpty(splitItem2.getCacheNote());
        	if(h1 == h2){
        		if(splitItem.getSortValue() > splitItem2.getSortValue()){
            		flag = -1;
            	}else if(splitItem.getSortValue() == splitItem2.getSortValue()){
            		flag = 0;
            	}else{
            		flag = 1;
            	}
        	}else{
        		// When exactly one note is empty, that item gets -1 and precedes the other
        		// whatever the sort values are. TextUtils.isEmpty treats both null and zero-length
        		// notes as empty.
        		if(h1){
        			flag = -1;
        		}else if(h2){
        			flag = 1;
        		}
        	}
        }
        return flag;
    }
    
    @Override
    public int compare(Object arg0, Object arg1) {
        return compareNameSize((CacheNode)arg0,(CacheNode)arg1);
    }

}
