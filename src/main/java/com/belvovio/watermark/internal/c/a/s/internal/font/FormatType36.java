package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * Writes DICT operands (Adobe TN 5176, Table 3).
 */
final class FormatType36
{
	private FormatType36()
	{
	}

	/**
	 * An offset as a five-byte integer operand (29 and four bytes, big-endian), so a rebased offset
	 * keeps its size.
	 */
	static byte[] encodeOffset(long value)
	{
		return new byte[]{(byte) 29, (byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
	}
}
