/*
 * Pairs an array of Color2 with an array of floats. The default constructor makes one float and
 * one new Color2. The sized constructor throws OverflowException for a negative size and otherwise
 * builds both arrays at that length, making the Color2 array through ArrayUtil and TypeUtils. The
 * setters take arrays as they are.
 */
package com.belvovio.watermark.internal.c.a.s.internal.gradient;

import com.belvovio.watermark.internal.exceptions.OverflowException;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.util.TypeUtils;

public final class PointStore {
	private Color2[] points;
	private float[] values;

	public PointStore() {
		values = new float[1];
		points = new Color2[1];
		points[0] = new Color2();
	}

	public PointStore(int size) {
		if (size < 0)
			throw new OverflowException("Arithmetic operation resulted in an overflow");
		values = new float[size];
		points = (Color2[]) ArrayUtil.unwrap(ArrayUtil.createInstance(TypeUtils.typeOf(Color2.class), size));
	}

	public Color2[] getPoints() {
		return points;
	}

	public void setPoints(Color2[] value) {
		points = value;
	}

	public float[] getValues() {
		return values;
	}

	public void setValues(float[] value) {
		values = value;
	}
}
