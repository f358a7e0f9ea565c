package com.belvovio.watermark.internal.c.a.s.internal.font;

import java.util.List;

/**
 * Reads a CFF INDEX (Adobe TN 5176, 5) at the stream's position into its entries.
 */
class FormatType10
{
	private final SeekableByteStream stream;

	public FormatType10(SeekableByteStream stream)
	{
		this.stream = stream;
	}

	/**
	 * Adds each entry of the INDEX to the list.
	 */
	public final void write(List<byte[]> entries)
	{
		int count = (stream.readByte() & 0xFF) << 8 | (stream.readByte() & 0xFF);
		if (count == 0)
		{
			return;
		}
		int offSize = stream.readByte() & 0xFF;
		int[] offsets = new int[count + 1];
		for (int i = 0; i <= count; i++)
		{
			int value = 0;
			for (int j = 0; j < offSize; j++)
			{
				value = (value << 8) | (stream.readByte() & 0xFF);
			}
			offsets[i] = value;
		}
		for (int i = 0; i < count; i++)
		{
			byte[] entry = new byte[Math.max(0, offsets[i + 1] - offsets[i])];
			for (int j = 0; j < entry.length; j++)
			{
				entry[j] = stream.readByte();
			}
			entries.add(entry);
		}
	}
}
