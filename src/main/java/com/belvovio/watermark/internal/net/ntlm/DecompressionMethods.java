package com.belvovio.watermark.internal.net.ntlm;

/**
 * The content encodings that a response body is decompressed from (.NET DecompressionMethods):
 * bit 1 gzip, bit 2 deflate, 0 none.
 */
public final class DecompressionMethods
{
	private final int value;

	public DecompressionMethods(int value)
	{
		this.value = value;
	}

	public int getValue()
	{
		return value;
	}
}
