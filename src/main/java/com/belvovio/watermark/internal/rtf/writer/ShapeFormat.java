package com.belvovio.watermark.internal.rtf.writer;

/**
 * A range of character positions of a story, from its start to its end.
 */
class ShapeFormat
{
	private final int start;

	private final int end;

	ShapeFormat(int start, int end)
	{
		this.start = start;
		this.end = end;
	}

	final int getStart()
	{
		return start;
	}

	final int getEnd()
	{
		return end;
	}
}
