/*
 * Holds three float components, each read and written only through its own getter and setter.
 */
package com.belvovio.watermark.internal.chart.layout;

public class ColorValues3 implements IColorValues
{
	/**
	 * Every component stays NaN until its setter is called.
	 */
	float value0 = Float.NaN;
	float value1 = Float.NaN;
	float value2 = Float.NaN;
	
	
	@Override
	public float getValue0()
	{
		return value0;
	}
	@Override
	public void setValue0(float value)
	{
		this.value0 = value;
	}
	
	
	@Override
	public float getValue1()
	{
		return value1;
	}
	@Override
	public void setValue1(float value)
	{
		this.value1 = value;
	}
	
	
	@Override
	public float getValue2()
	{
		return value2;
	}
	@Override
	public void setValue2(float value)
	{
		this.value2 = value;
	}
	
	
}
