/*
 * Holds one sector's bytes, keeping the given array as is, without copying.
 */
package com.belvovio.watermark.internal.c.a.s.internal.compoundfile;

public class SectorBlock
{
	private byte[] data = null;

	public byte[] getData()
	{
		return data;
	}

	public SectorBlock(byte[] data)
	{
		this.data = data;
	}
}
