/*
 * Element style that carries one integer cap value, 0 until set.
 */
package com.belvovio.watermark.internal.properties;

import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;

/// <summary>
/// An element line cap style with value
/// </summary>
public class LineCapStyle extends ElementStyleBase {


	public LineCapStyle(Record r) {
		super(r);
	}
	private int value;

	public final int getValue() {
		return value;
	}

	public final void setValue(int value) {
		// Values above 63 throw before assignment, so the earlier value is kept; 63 is stored and
		// 64 is rejected.
		if (value > 63) {
			throw new ArgumentOutOfRangeException("value");
		}
		this.value = value;

	}
}
