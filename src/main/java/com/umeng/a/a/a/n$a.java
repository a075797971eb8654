/*
 * Reads and writes an n union entry by entry: reading clears the union, takes one entry from
 * iprot.l(), lets the subclass decode its value, and sets c only when a value came back; writing
 * refuses an empty union and then emits c(), the set field's a(...) result, the value via union.c,
 * and closing calls.
 */
package com.umeng.a.a.a;

import com.umeng.a.a.a.c.c;

class n$a extends c {

	/**
	 * The overridden a writes and the overridden b reads, each casting the struct to n.
	 */
	@Override
	public void a(final com.umeng.a.a.a.b.h oprot, final d_2 struct) throws com.umeng.a.a.a.b.i {
		b(oprot, (n) struct);
	}

	@Override
	public void b(final com.umeng.a.a.a.b.h iprot, final d_2 struct) throws j {
		a(iprot, (n) struct);
	}

	public void a(final com.umeng.a.a.a.b.h iprot, final n union) throws j {
		// Clearing both first means a read that decodes nothing leaves the union unset.
		union.c = null;
		union.b = null;

		iprot.j();

		final com.umeng.a.a.a.b.c field_desc = iprot.l();
		union.b = union.a(iprot, field_desc);
		if (union.b != null) {
			union.c = union.b(field_desc.c);
		}
		// Only one entry is decoded; the result of the second iprot.l() call is discarded.
		iprot.m();
		iprot.l();
		iprot.k();
	}

	public void b(final com.umeng.a.a.a.b.h oprot, final n union) throws com.umeng.a.a.a.b.i {
		if (union.i() == null || union.j() == null) {
			throw new com.umeng.a.a.a.b.i("Cannot write a TUnion with no set value!");
		}
		oprot.a(union.c());
		oprot.a(union.a(union.c));
		union.c(oprot);
		oprot.c();
		oprot.d();
		oprot.b();
	}
}
