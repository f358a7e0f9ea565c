/*
 * Holds two float arrays, values and base values, of length 1 or of the given size. After lock the
 * public setters silently ignore new arrays, while the package-private force methods still replace
 * them; the getters hand out the arrays themselves.
 */
package com.belvovio.watermark.internal.c.a.s.internal.gradient;

public final class CoordinateBuffer {
	private float[] baseValues;
	private float[] values;
	boolean locked = false;

	public CoordinateBuffer() {
		this.values = new float[1];
		this.baseValues = new float[1];
	}

	public CoordinateBuffer(int size) {
		this.values = new float[size];
		this.baseValues = new float[size];
	}

	void lock() {
		locked = true;
	}

	public float[] getBaseValues() {
		return baseValues;
	}

	public float[] getValues() {
		return values;
	}

	public void setBaseValues(float[] value) {
		if (locked)
			return;
		baseValues = value;
	}

	public void setValues(float[] value) {
		if (locked)
			return;
		values = value;
	}

	void forceBaseValues(float[] value) {
		baseValues = value;
	}

	void forceValues(float[] value) {
		values = value;
	}
}
