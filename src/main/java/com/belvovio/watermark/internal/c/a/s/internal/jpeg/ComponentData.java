/*
 * Holds one component's index together with its byte data, as a plain mutable pair with no checks.
 */
package com.belvovio.watermark.internal.c.a.s.internal.jpeg;

public class ComponentData {
	private int index;
	private byte[] data;

	public int getIndex() {
		return index;
	}
	public void setIndex(int value) {
		index = value;
	}

	public byte[] getData() {
		return data;
	}
	public void setData(byte[] value) {
		data = value;
	}
}
