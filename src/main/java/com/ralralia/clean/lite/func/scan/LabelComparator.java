/*
 * Orders AppEntry objects by label with a Chinese-locale Collator, which AppInfoLoader uses to
 * sort its user and system lists.
 */
package com.ralralia.clean.lite.func.scan;

import com.ralralia.clean.lite.func.appscan.AppEntry;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

class LabelComparator implements Comparator {
    final AppInfoLoader owner;
    LabelComparator(AppInfoLoader appinfoloader)
    {
        super();
        owner = appinfoloader;
    }

    /**
     * Fetches a Collator on each comparison. In AppInfoLoader the labels still carry their "+" or
     * "&" marker at this point, so the marker takes part in the order.
     */
    public int compareLabels(AppEntry appinformation, AppEntry appinformation2)
    {
        String s = appinformation.getLabel();
        String s2 = appinformation2.getLabel();
        return Collator.getInstance(Locale.CHINESE).compare(s, s2);
    }

    @Override
    public int compare(Object obj, Object obj2)
    {
        // Any argument that isn't an AppEntry throws ClassCastException.
        AppEntry appinformation = (AppEntry)obj;
        AppEntry appinformation2 = (AppEntry)obj2;
        int i = compareLabels(appinformation, appinformation2);
        return i;
    }

}
