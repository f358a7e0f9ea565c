/*
 * Plain holder for decoder state, with three flags, two byte buffers and a width and height, and
 * no logic beyond getters and setters.
 */
package com.belvovio.watermark.internal.video.vp8;

public class CodecState 
{
	private boolean flagA;
	private boolean flagB;
	private boolean flagC;

	private byte[] bufferA;
	private byte[] bufferB;

	private int width;
	private int height;

	/**
	 * Both buffers start as four zero bytes, the flags as false and the dimensions as 0.
	 */
	public CodecState()
	{
		this.setBufferA(new byte[4]);
		this.setBufferB(new byte[4]);
	}

	/**
	 * Flags A and B and both buffers are package-private, while flag C and the dimensions are
	 * public.
	 */
	boolean getFlagA() 
	{ 
		return this.flagA; 
	}

	void setFlagA(boolean value) 
	{ 
		this.flagA = value; 
	}

	boolean getFlagB() 
	{ 
		return this.flagB;
	}

	void setFlagB(boolean value)
	{
		this.flagB = value;
	}

	public boolean getFlagC() {
		return this.flagC;
	}

	public void setFlagC(boolean value)
	{
		this.flagC = value;
	}

	byte[] getBufferA()
	{
		return this.bufferA;
	}

	void setBufferA(byte[] value)
	{
		this.bufferA = value;
	}

	byte[] getBufferB()
	{
		return this.bufferB;
	}

	void setBufferB(byte[] value)
	{
		this.bufferB = value;
	}

	public int getWidth()
	{
		return this.width;
	}

	public void setWidth(int value)
	{
		this.width = value;
	}

	public int getHeight()
	{
		return this.height;
	}

	public void setHeight(int value)
	{
		this.height = value;
	}
}
