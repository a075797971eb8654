/*
 * Collects every string passed to its c callback into the list given at construction, after first
 * forwarding that string to RootTools.a_2.c.
 */
package com.stericson.RootTools.c;

import com.stericson.RootTools.b.e;

import java.util.List;

class b_2 extends e {
    final a_2 n;
    final List m;

    b_2(a_2 finder, int i, boolean z, String[] strArr, List list) {
        super(i, z, strArr);
        this.n = finder;
        this.m = list;
    }

    @Override // com.stericson.RootTools.b.e
    public void c(int i, String str) {
        com.stericson.RootTools.a_2.c(str);
        this.m.add(str);
    }
}
