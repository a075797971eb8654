/*
 * Scans strings passed to its a callback: when one contains both "File: " and the name m, the
 * location o is appended to the shared list n; every string is also forwarded to RootTools.a_2.c.
 */
package com.stericson.RootTools.c;

import com.stericson.RootTools.b.e;

import java.util.List;

class c extends e {
    final a_2 p;
    final List n;
    final String m;
    final String o;

    c(a_2 finder, int i, boolean z, String[] strArr, String str, List list, String str2) {
        super(i, z, strArr);
        this.p = finder;
        this.m = str;
        this.n = list;
        this.o = str2;
    }

    @Override // com.stericson.RootTools.b.e
    public void a(int i, String str) {
        // A listing line naming the searched file means it lives at this location
        if (str.contains("File: ") && str.contains(this.m)) {
            // Each matching line adds o again, so n can hold duplicates; both tests are substring
            // checks.
            this.n.add(this.o);
            com.stericson.RootTools.a_2.c(String.valueOf(this.m) + " was found here: " + this.o);
        }
        com.stericson.RootTools.a_2.c(str);
    }
}
