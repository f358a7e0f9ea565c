package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.BrushTransform;

/**
 * Where a floating shape is placed from in HTML: the line break it follows, as the export laid it
 * out: its offset (points, from the top left of the block that holds it) and its location in the
 * line (x in the low 32 bits as a float, y in the high 32 bits).
 */
final class Anchor
{
	private final BrushTransform offset;
	private final long packedLocation;

	Anchor(BrushTransform offset, long packedLocation)
	{
		this.offset = offset;
		this.packedLocation = packedLocation;
	}

	BrushTransform getOffset()
	{
		return offset;
	}

	long getPackedLocation()
	{
		return packedLocation;
	}
}
