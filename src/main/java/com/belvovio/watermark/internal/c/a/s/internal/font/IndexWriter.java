package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * Writes a CFF INDEX (Adobe TN 5176, 5): the count, the offset size, count + 1 offsets counted
 * from the byte before the data, then the data.
 */
class IndexWriter
{
	private final Point2 writer;

	public IndexWriter(Point2 writer)
	{
		this.writer = writer;
	}

	/**
	 * Writes the INDEX at the given position of the stream.
	 */
	public final void write(CffIndex index, long position)
	{
		writer.getStream().setPosition(position);
		writer.writeCard16(index.getCount());
		if (index.getCount() <= 0)
		{
			return;
		}
		int[] offsets = index.getOffsets();
		long last = offsets[index.getCount()] + 1L;
		int offSize = index.getOffSize() > 0 ? index.getOffSize() : last <= 0xFF ? 1 : last <= 0xFFFF ? 2 : last <= 0xFFFFFF ? 3 : 4;
		writer.writeByte(offSize);
		for (int i = 0; i <= index.getCount(); i++)
		{
			writer.writeOffset(offsets[i] + 1L, offSize);
		}
		writer.writeBytes(index.getData());
	}
}
