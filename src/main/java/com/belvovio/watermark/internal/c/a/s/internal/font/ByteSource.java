package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * A run of bytes of an array (a charstring, a subroutine, a DICT) that a token reader walks.
 */
class ByteSource
{
	private byte[] data = new byte[0];
	private int offset;
	private int count;

	public ByteSource()
	{
	}

	public ByteSource(byte[] data, int offset, int count)
	{
		setRange(data, offset, count);
	}

	final void setRange(byte[] data, int offset, int count)
	{
		this.data = data == null ? new byte[0] : data;
		this.offset = offset;
		this.count = data == null ? 0 : count;
	}

	public final void setData(byte[] value)
	{
		setRange(value, 0, value == null ? 0 : value.length);
	}

	public final void clear()
	{
		setRange(null, 0, 0);
	}

	public final byte byteAt(int index)
	{
		return data[offset + index];
	}

	public final int length()
	{
		return count;
	}

	/**
	 * A source over the same bytes that later changes to this one leave as it is, so a reader
	 * keeps its run while a nested call reuses this source.
	 */
	final ByteSource view()
	{
		return new ByteSource(data, offset, count);
	}
}
