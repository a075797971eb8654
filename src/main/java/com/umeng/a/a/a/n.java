/*
 * Base for union objects that hold at most one set field c with its value b. Subclasses supply
 * field lookup, value checks and per-field encoding, and reading or writing picks a strategy from
 * a_3 by the class returned from the protocol's D(). Copying rebuilds lists, sets and maps element
 * by element, passing d_2 values to g() and byte buffers to e.d().
 */
package com.umeng.a.a.a;

import com.umeng.a.a.a.c.c;
import com.umeng.a.a.a.c.d;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class n<T extends n<?, ?>, F extends k> implements d_2<T, F> {

	/**
	 * Keyed by the exact class from D(); a class not registered here gives null and a
	 * NullPointerException in a(h) and b(h).
	 */
	private static final Map<Class<? extends com.umeng.a.a.a.c.a_2>, com.umeng.a.a.a.c.b_2> a_3 = new HashMap<Class<? extends com.umeng.a.a.a.c.a_2>, com.umeng.a.a.a.c.b_2>();
	static {
		a_3.put(c.class, new n$b());
		a_3.put(d.class, new n$d());
	}

	protected F c;
	protected Object b;

	protected n() {
		this.c = null;
		this.b = null;
	}

	protected n(final F setField, final Object value) {
		// Going through b(F, Object) lets the subclass's a(F, Object) check the value before the
		// fields are set.
		b(setField, value);
	}

	protected n(final n<T, F> other) {
		// Only an object of exactly the same runtime class may be copied; a subclass or superclass
		// throws ClassCastException.
		if (!other.getClass().equals(this.getClass())) {
			throw new ClassCastException();
		}
		c = other.c;
		b = a(other.b);
	}

	/**
	 * Values of any other kind, such as strings or boxed numbers, are returned unchanged.
	 */
	private static Object a(Object value) {
		if (value instanceof d_2) {
			value = ((d_2) value).g();
		} else if (value instanceof ByteBuffer) {
			value = e.d((ByteBuffer) value);
		} else if (value instanceof List) {
			value = a((List) value);
		} else if (value instanceof Set) {
			value = a((Set) value);
		} else if (value instanceof Map) {
			value = a((Map) value);
		}
		return value;
	}

	private static List a(final List value) {
		final List result = new ArrayList(value.size());
		for (final Object o : value) {
			result.add(a(o));
		}
		return result;
	}

	/**
	 * Keys are copied as well as values; the results are a plain HashMap and HashSet, so any
	 * ordering of the input map or set is lost.
	 */
	private static Map a(final Map<Object, Object> value) {
		final Map result = new HashMap<Object, Object>();
		for (final Map.Entry<Object, Object> entry : value.entrySet()) {
			result.put(a(entry.getKey()), a(entry.getValue()));
		}
		return result;
	}

	private static Set a(final Set value) {
		final Set result = new HashSet();
		for (final Object o : value) {
			result.add(a(o));
		}
		return result;
	}

	protected abstract com.umeng.a.a.a.b.c a(final F setField);

	protected abstract Object a(final com.umeng.a.a.a.b.h proto, final com.umeng.a.a.a.b.c field) throws j;

	protected abstract Object a(final com.umeng.a.a.a.b.h proto, final short field) throws j;

	public void a(int id, final Object value) {
		// The (short) cast keeps the low 16 bits, e.g. id 65537 becomes 1.
		b(b((short) id), value);
	}

	@Override
	public void a(final com.umeng.a.a.a.b.h iprot) throws j {
		a_3.get(iprot.D()).b().b(iprot, this);
	}

	protected abstract void a(final F setField, final Object value);

	protected abstract F b(final short fieldId);

	public Object b(final F field) {
		// Compares by identity, so asking for any field other than the set one throws.
		if (field != this.c)
			throw new IllegalArgumentException("Cannot get the value of field " + field
					+ " because union's set field is " + this.c);
		return j();
	}

	@Override
	public final void b() {
		c = null;
		b = null;
	}

	@Override
	public void b(final com.umeng.a.a.a.b.h oprot) throws com.umeng.a.a.a.b.i {
		a_3.get(oprot.D()).b().a(oprot, this);
	}

	public void b(final F field, final Object value) {
		// The subclass check in a(F, Object) runs first, so a rejected value leaves c and b as
		// they were.
		a(field, value);
		this.c = field;
		this.b = value;
	}

	protected abstract com.umeng.a.a.a.b.m c();

	public Object c(int id) {
		return b(b((short) id));
	}

	protected abstract void c(final com.umeng.a.a.a.b.h oProt);

	public boolean c(F field) {
		return this.c == field;
	}

	protected abstract void d(final com.umeng.a.a.a.b.h oProt);

	public boolean d(int id) {
		return c(b((short) id));
	}

	public F i() {
		return c;
	}

	public Object j() {
		return b;
	}

	public boolean k() {
		return c != null;
	}

	@Override
	public String toString() {
		// Produces "<ClassName X:value>" where X is a(i()).a, or "<ClassName >" when nothing is
		// set; a set field with a null value throws NullPointerException at v.toString().
		final StringBuilder sb = new StringBuilder();
		sb.append("<");
		sb.append(this.getClass().getSimpleName());
		sb.append(" ");
		if (i() != null) {
			final Object v = j();
			sb.append(a(i()).a);
			sb.append(":");
			if (v instanceof ByteBuffer) {
				e.a((ByteBuffer) v, sb);
			} else {
				sb.append(v.toString());
			}
		}
		sb.append(">");
		return sb.toString();
	}

}
