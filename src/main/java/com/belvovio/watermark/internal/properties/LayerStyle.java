/*
 * Adds one integer value, starting at 0, to an element style built from a source record.
 */
package com.belvovio.watermark.internal.properties;

/// <summary>
/// Layer style with value
/// </summary>
public class LayerStyle extends ElementStyleBase {
	public LayerStyle(Record r) {
		super(r);
	}

	private int value;

	public final int getValue() {
		return value;
	}

	public final void setValue(int value1) {
		this.value = value1;
	}
}
