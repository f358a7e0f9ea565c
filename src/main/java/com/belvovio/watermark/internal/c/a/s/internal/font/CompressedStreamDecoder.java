package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.util.TypeUtils;

/**
 * Reads single bytes from data according to format; the public run fields cache the last run found
 * so nearby offsets skip the search.
 */
class CompressedStreamDecoder
{
	public long runStart;
	public long runEnd;
	public byte lastByte;
	private byte[] data;

	public final byte[] getData()
	{
		return data;
	}

	public final void setData(byte[] value)
	{
		data = value;
	}

	private byte format;

	public final byte getFormat()
	{
		return format;
	}

	public final void setFormat(byte value)
	{
		format = value;
	}

	/**
	 * The Font DICT of a glyph (the byte at the glyph's index).
	 */
	public final byte lookup(int gid)
	{
		return readByte(gid);
	}

	public final byte readByte(int offset)
	{
		byte result = 0;

		// Any format other than 0 and 3 yields 0.
		switch (getFormat())
		{
			case 0:
				// Format 0 is uncompressed: offset indexes data directly and must lie within it.
				result = getData()[offset];
				break;
			case (byte) 0x03:
				// Reuse the run found by the previous call while the offset still lies inside it
				if(TypeUtils.toLong(TypeUtils.toLong((offset - TypeUtils.toLong(runStart, 10)), 11), 10) < TypeUtils.toLong(runEnd, 10))
				{
					result = lastByte;
					break;
				}

				// Runs start at index 2: a value byte followed by a two-byte end offset
				int size = getData().length;
				long startIndex = 0;
				int position = 2;

				do
				{
					if (offset < TypeUtils.toLong(startIndex, 10))
						break;

					byte overRunStartByte = getData()[position];
					position++;

					long runLength = TypeUtils.castToInt(TypeUtils.castToInt(TypeUtils.castToInt(TypeUtils.castToInt(getData()[position], 6) << 8, 9), 8) | TypeUtils.castToInt(TypeUtils.castToInt(getData()[position + 1], 6), 8), 9);
					position += 2;

					if (offset < TypeUtils.toLong(runLength, 10))
					{
						result = overRunStartByte;
						runStart = startIndex;
						// runEnd keeps the run's length (end minus start), matching the relative
						// offset tested in the cache check above.
						runEnd = TypeUtils.toLong((TypeUtils.toLong(runLength, 10) - TypeUtils.toLong(startIndex, 10)), 10);
						lastByte = overRunStartByte;
						break;
					}

					startIndex = runLength;
				}
				while (position < size);
				break;
		}

		return result;
	}
}
