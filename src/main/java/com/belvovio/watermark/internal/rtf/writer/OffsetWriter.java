/*
 * Writes one value at a given offset of an image stream: each method seeks with origin 0, then
 * writes through the inherited binary writer, which uses the default encoding.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.io.ImageStream;
import com.belvovio.watermark.internal.encoding.Encoding;

final class OffsetWriter extends BinaryWriter
{
	OffsetWriter(ImageStream stream)
	{
		super(stream, Encoding.getDefault());
	}

	/**
	 * The cast keeps the low 8 bits, so 0x1FF is written as 0xFF; writeBooleanAt also comes
	 * through here, writing 1 or 0.
	 */
	final void writeByteAt(int offset, int value) throws Exception
	{
		int streamOffset = offset;
		OffsetWriter thisWriter = this;
		thisWriter.seek(streamOffset, 0);
		writeByte((byte) value);
	}

	final void writeShortAt(int offset, int value) throws Exception
	{
		int streamOffset = offset;
		OffsetWriter thisWriter = this;
		thisWriter.seek(streamOffset, 0);
		thisWriter.writeShort((short) value);
	}

	final void writeIntAt(int offset, int value) throws Exception
	{
		int streamOffset = offset;
		OffsetWriter thisWriter = this;
		thisWriter.seek(streamOffset, 0);
		thisWriter.writeInt(value);
	}

	final void writeBooleanAt(int offset, boolean value) throws Exception
	{
		writeByteAt(offset, value ? 1 : 0);
	}
}
