/*
 * Mutable name and byte-array pair, both null until set. setData stores the given array reference
 * as is, so later changes to that array show through getData.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

class NameBytesPair {
	private String name;
	private byte[] data;

	public final String getName() {
		return name;
	}

	public final void setName(String value) {
		this.name = value;
	}

	public final byte[] getData() {
		return data;
	}

	public final void setData(byte[] value) {
		this.data = value;
	}

	public NameBytesPair() {
	}

}
