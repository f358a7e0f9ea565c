/*
 * Holds a time, a value and a formula, with no setters; the no-argument constructor leaves time as
 * NaN, value null and formula empty.
 */
package com.belvovio.watermark.internal.chart.layout;

public class TimedValue implements ITimedValue
{
	private float time = Float.NaN;
	private Object value;
	private String formula = "";

	public TimedValue()
	{
	}

	public TimedValue(float time, Object value, String formula)
	{
		this.time = time;
		this.value = value;
		this.formula = formula;
	}

	@Override
	public float getTime() { return time; }
	@Override
	public Object getValue() { return value; }
	@Override
	public String getFormula() { return formula; }

}
