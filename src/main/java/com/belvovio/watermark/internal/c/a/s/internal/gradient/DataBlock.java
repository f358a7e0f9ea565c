/*
 * Wraps a byte array and hands back that same array reference.
 */
package com.belvovio.watermark.internal.c.a.s.internal.gradient;

public final class DataBlock {
	private byte[] data;

	public DataBlock(byte[] buffer) {
		data = buffer;
	}

	public byte[] getData() {
		return data;
	}
}
