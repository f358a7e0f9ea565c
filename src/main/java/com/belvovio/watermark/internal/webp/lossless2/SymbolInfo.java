/*
 * Holds four ints for one symbol (length, code, offset and weight), each starting at 0 and
 * accessed only through plain getters and setters.
 */
package com.belvovio.watermark.internal.webp.lossless2;

public class SymbolInfo
{
	private int length;
	private int code;
	private int offset;
	private int weight;

	public int getLength()
	{
		return this.length;
	}

	public void setLength(int value)
	{
		this.length = value;
	}

	public int getCode()
	{
		return this.code;
	}

	public void setCode(int value)
	{
		this.code = value;
	}

	public int getOffset()
	{
		return this.offset;
	}

	public void setOffset(int value)
	{
		this.offset = value;
	}

	public int getWeight()
	{
		return this.weight;
	}

	public void setWeight(int value)
	{
		this.weight = value;
	}	
}
