/*
 * Reads single values out of a serialized byte array by following a path of k elements instead of
 * decoding everything. Each typed getter passes a fixed code to the private a(...), which calls
 * j(...) to find the path and reads the value only when the found entry's b equals that code.
 * Other methods decode a whole d_2 from bytes or a string, or only the part at a path into it.
 * Fields a and b are built once in the constructor, with a made by the factory from b, and every
 * call feeds its data into the same b, so each public method calls b.e() and a.B() in finally.
 */
package com.umeng.a.a.a;

import com.umeng.a.a.a.b.b$a;
import com.umeng.a.a.a.b.c;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public class g {

	private final com.umeng.a.a.a.d.b_2 b = new com.umeng.a.a.a.d.b_2();
	private final com.umeng.a.a.a.b.h a;

	public g() {
		this(new b$a());
	}

	public g(com.umeng.a.a.a.b.j protocolFactory) {
		a = protocolFactory.a(b);
	}

	/**
	 * Gives null when the path is missing or the entry's b differs from the expected code. Code
	 * 100 accepts an entry whose b is 11 but reads it with a.A() rather than a.z(), and h(...)
	 * casts that result to ByteBuffer. Any exception is wrapped in j.
	 */
	private Object a(final byte type, final byte[] data, final k field, final k... route) throws j {
		try {
			final c field_desc = j(data, field, route);
			if (field_desc == null) {
				return null;
			}

			switch (type) {
			case 2:
				if (field_desc.b == 2) {
					return a.t();
				}
				break;
			case 3:
				if (field_desc.b == 3) {
					return a.u();
				}
				break;
			case 4:
				if (field_desc.b == 4) {
					return a.y();
				}
				break;
			case 6:
				if (field_desc.b == 6) {
					return a.v();
				}
				break;
			case 8:
				if (field_desc.b == 8) {
					return a.w();
				}
				break;
			case 10:
				if (field_desc.b == 10) {
					return a.x();
				}
				break;
			case 11:
				if (field_desc.b == 11) {
					return a.z();
				}
				break;
			case 100:
				if (field_desc.b == 11) {
					return a.A();
				}
				break;
			}

			return null;
		} catch (final Exception e) {
			throw new j(e);
		} finally {
			b.e();
			a.B();
		}
	}

	private c j(final byte[] data, final k field, final k... route) throws j {
		b.a(data);

		// Joins field and route into one path, e.g. field F1 with route [F2, F3] becomes [F1, F2,
		// F3].
		final k[] fields = new k[route.length + 1];
		fields[0] = field;
		for (int i = 0; i < route.length; ++i) {
			fields[i + 1] = route[i];
		}

		a.j();
		c field_desc = null;
		// Walks down the field path, skipping fields that are not on it
		int i = 0;
		while (i < fields.length) {
			field_desc = a.l();
			// An entry with b equal to 0, or with c above the wanted a(), ends the search with
			// null, so the walk relies on entries arriving in rising c order.
			if (field_desc.b == 0) {
				return null;
			}
			if (field_desc.c > fields[i].a()) {
				return null;
			}
			if (field_desc.c != fields[i].a()) {
				// An entry with a lower c is passed over through k.a and a.m() before the next one
				// is read.
				com.umeng.a.a.a.b.k.a(a, field_desc.b);
				a.m();
			} else {
				// On a match the path moves one step deeper, and a.j() runs again only when more
				// steps remain.
				++i;
				if (i < fields.length) {
					a.j();
				}

			}
		}

		return field_desc;
	}

	public Boolean a(final byte[] data, final k field, final k... route) throws j {
		return (Boolean) a((byte) 2, data, field, route);
	}

	public void a(final d_2 base, final String data) throws j {
		// String.getBytes() without an argument uses the platform default charset.
		a(base, data.getBytes());
	}

	public void a(final d_2 base, final String data, final String charset) throws j {
		try {
			a(base, data.getBytes(charset));
		} catch (final UnsupportedEncodingException e) {
			// An unknown charset surfaces as j carrying the charset name.
			throw new j("JVM DOES NOT SUPPORT ENCODING: " + charset);
		} finally {
			a.B();
		}
	}

	public void a(final d_2 base, final byte[] data) throws j {
		try {
			b.a(data);
			// The whole array is decoded into base, which reads from the shared a.
			base.a(a);
		} finally {
			b.e();
			a.B();
		}
	}

	public void a(final d_2 base, final byte[] data, final k field, final k... route) throws j {
		try {
			// A missing path leaves base unchanged and raises no error.
			if (j(data, field, route) != null) {
				base.a(a);
			}
		} catch (final Exception e) {
			throw new j(e);
		} finally {
			b.e();
			a.B();
		}
	}

	public Byte b(final byte[] data, final k field, final k... route) throws j {
		return (Byte) a((byte) 3, data, field, route);
	}

	public Double c(final byte[] data, final k field, final k... route) throws j {
		return (Double) a((byte) 4, data, field, route);
	}

	public Short d(final byte[] data, final k field, final k... route) throws j {
		return (Short) a((byte) 6, data, field, route);
	}

	public Integer e(final byte[] data, final k field, final k... route) throws j {
		return (Integer) a((byte) 8, data, field, route);
	}

	public Long f(final byte[] data, final k field, final k... route) throws j {
		return (Long) a((byte) 10, data, field, route);
	}

	public String g(final byte[] data, final k field, final k... route) throws j {
		return (String) a((byte) 11, data, field, route);
	}

	public ByteBuffer h(final byte[] data, final k field, final k... route) throws j {
		return (ByteBuffer) a((byte) 100, data, field, route);
	}

	public Short i(final byte[] data, final k field, final k... route) throws j {
		try {
			// After finding the path it calls a.j() and returns the c of the next entry from
			// a.l(), rather than a value of the found entry.
			if (j(data, field, route) != null) {
				a.j();
				return a.l().c;
			}
			return null;
		} catch (final Exception e) {
			throw new j(e);
		} finally {
			b.e();
			a.B();
		}
	}
}
