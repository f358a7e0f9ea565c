/*
 * Holds one block of short coefficients sized by COEFFICIENT_COUNT; getCoefficients and
 * setCoefficient act on the same array as getValues and setValue, while setValues replaces the
 * array itself.
 */
package com.belvovio.watermark.internal.c.a.s.internal.jpeg;

import com.belvovio.watermark.internal.c.a.s.internal.jpegcommon.JpegConstants;

public class QuantValues {
	private short[] values = new short[JpegConstants.COEFFICIENT_COUNT];

	public short[] getValues() {
		return values;
	}
	public void setValues(short[] value) {
		values = value;
	}

	public short getValue(int index) {
		return values[index];
	}
	public void setValue(int index, short value) {
		values[index] = value;
	}

	/**
	 * The coefficients of the block, as getValues gives them.
	 */
	public short[] getCoefficients() {
		return getValues();
	}

	public void setCoefficient(int index, short value) {
		setValue(index, value);
	}
}
