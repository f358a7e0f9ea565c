package com.belvovio.watermark.internal.c.a.s.internal.font;

import java.util.ArrayList;
import java.util.List;

/**
 * What a CFF stream filter reads and gives: the Top DICT values with the place of the Private DICT
 * (header), the offset of the local subroutines in it (trailer), the subroutines read (body) and
 * the output.
 */
class StreamInfo
{
	private final FormatType35 header = new FormatType35();
	private final Trailer trailer = new Trailer();
	private final List<byte[]> body = new ArrayList<byte[]>();
	private final StreamBuffer output = new StreamBuffer();

	public final FormatType35 header()
	{
		return header;
	}

	public final Trailer trailer()
	{
		return trailer;
	}

	public final List<byte[]> body()
	{
		return body;
	}

	public final StreamBuffer output()
	{
		return output;
	}

	/**
	 * The Subrs offset of a Private DICT, counted from its start; Long.MIN_VALUE when it has none.
	 */
	static final class Trailer
	{
		public long relativeOffset = Long.MIN_VALUE;
	}
}
