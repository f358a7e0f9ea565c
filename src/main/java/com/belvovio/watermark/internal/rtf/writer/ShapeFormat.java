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

	/** Whether the range holds no characters: its end is its start. */
	final boolean isEmpty()
	{
		return end == start;
	}

	/** Whether the position lies in the range, from its start to its end, both included. */
	final boolean contains(int position)
	{
		return position >= start && position <= end;
	}
}
