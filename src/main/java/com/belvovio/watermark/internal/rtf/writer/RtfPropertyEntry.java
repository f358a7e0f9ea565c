package com.belvovio.watermark.internal.rtf.writer;

/**
 * A character property by its attribute key, with its value.
 */
final class RtfPropertyEntry
{
	private final int key;
	private final Object value;

	RtfPropertyEntry(int key, Object value)
	{
		this.key = key;
		this.value = value;
	}

	final int getKey()
	{
		return key;
	}

	final Object getValue()
	{
		return value;
	}
}
