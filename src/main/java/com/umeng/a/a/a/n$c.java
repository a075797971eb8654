/*
 * Reads and writes an n union in a shorter form than n$a: reading takes a short from iprot.v() as
 * the field id and lets the subclass decode the value, while writing emits the set field's a() and
 * then the value via union.d, with no surrounding calls.
 */
package com.umeng.a.a.a;

import com.umeng.a.a.a.c.d;

class n$c extends d {
	@Override
	public void a(final com.umeng.a.a.a.b.h oprot, final d_2 struct) throws com.umeng.a.a.a.b.i {
		b(oprot, (n) struct);
	}

	@Override
	public void b(final com.umeng.a.a.a.b.h iprot, final d_2 struct) throws j {
		a(iprot, (n) struct);
	}

	public void a(final com.umeng.a.a.a.b.h iprot, final n union) throws j {
		union.c = null;
		union.b = null;

		final short fieldID = iprot.v();
		// A null value from the subclass leaves c null too, so the union stays unset.
		union.b = union.a(iprot, fieldID);
		if (union.b != null) {
			union.c = union.b(fieldID);
		}
	}

	public void b(final com.umeng.a.a.a.b.h oprot, final n union) throws com.umeng.a.a.a.b.i {
		// Both the set field from i() and the value from j() must be non-null before anything is
		// written.
		if (union.i() == null || union.j() == null) {
			throw new com.umeng.a.a.a.b.i("Cannot write a TUnion with no set value!");
		}
		oprot.a(union.c.a());
		union.d(oprot);
	}
}
