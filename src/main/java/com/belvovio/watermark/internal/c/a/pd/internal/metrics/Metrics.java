/*
 * Holds three int values, size, offset and count, with plain getters and setters that do no
 * checks, so zero or negative values are stored as given.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.metrics;

public class Metrics
{
	/**
	* 
	* Initializes the size to 8, the offset and the count to 0.
	* 
	*/
	public Metrics()
	{
		this.setSize(8);
		this.setOffset(0);
		this.setCount(0);
	}
	
	private int size;

	public int getSize()
	{
		return this.size;
	}
	public void setSize(int value)
	{
		this.size = value;
	}	
	private int offset;

	public int getOffset()
	{
		return this.offset;
	}
	public void setOffset(int value)
	{
		this.offset = value;
	}	
	private int count;

	public int getCount()
	{
		return this.count;
	}
	public void setCount(int value)
	{
		this.count = value;
	}	
}
