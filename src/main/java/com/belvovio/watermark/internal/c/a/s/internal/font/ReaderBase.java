package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * A token reader over a byte source; position is the byte being read.
 */
class ReaderBase extends TokenReader
{
	protected ByteSource source;
	protected int position;

	public ReaderBase(ByteSource source)
	{
		this.source = source.view();
	}

	@Override
	public boolean hasMore()
	{
		return position < source.length();
	}

	@Override
	public void advance()
	{
		position++;
	}

	public final int getPosition()
	{
		return position;
	}
}
