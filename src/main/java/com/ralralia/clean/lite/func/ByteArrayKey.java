/*
 * Wraps a byte array so it can serve as a hash-map or set key that compares by content rather than
 * by array identity.
 */
package com.ralralia.clean.lite.func;

class ByteArrayKey {

	final GameBoostActivity activity;

	private byte[] bytes;

	public ByteArrayKey(GameBoostActivity activity, byte[] bytes) {
		this.activity = activity;
		this.bytes = bytes;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof ByteArrayKey) {
			ByteArrayKey other = (ByteArrayKey) obj;
			// Unequal lengths fail at once, which also keeps the element loop inside both arrays.
			if (this.bytes.length != other.bytes.length) {
				return false;
			}
			for (int i = 0; i < this.bytes.length; i++) {
				if (this.bytes[i] != other.bytes[i]) {
					return false;
				}
			}
			return true;
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		// Sums the signed bytes, so equal arrays hash alike; {1,2} and {2,1} both give 3.
		int hashCode = 0;
		for (int i = 0; i < this.bytes.length; i++) {
			hashCode += bytes[i];
		}
		return hashCode;
	}
}
