/*
 * Holds one array of doubles that callers read or replace as a whole.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

class NumberArrayHolder
{
	private double[] values;

	public final double[] getValues()
	{
		return values;
	}

	public final void setValues(double[] value)
	{
		values = value;
	}
}
