/*
 * Holds an enabled flag, set to true by the constructor, and a quantTable array of eight shorts
 * that stays zero until set; the setter stores the given array itself.
 */
package com.belvovio.watermark.internal.c.a.s.internal.jpeg;

public class JpegParams
{
	private boolean enabled;

	private short[] quantTable = new short[8];

	/**
	 * Initializes a new instance of the <see cref="JpegParams"/> class.
	 */
	public JpegParams()
	{
		this.setEnabled(true);
	}

	public boolean isEnabled()
	{
		return enabled;
	}

	public void setEnabled(boolean value)
	{
		enabled = value;
	}

	public short[] getQuantTable()
	{
		return quantTable;
	}

	public void setQuantTable(short[] value)
	{
		quantTable = value;
	}
}
