/*
 * Reads, sizes and writes a 16-bit text output record body: position, byte count, options, an
 * optional rectangle, the raw bytes padded to even length and optional 16-bit advances. The second
 * constructor builds one from a string encoded with the given charset. getSize must match what
 * writeTo emits.
 */
package com.belvovio.watermark.internal.fileformat.metafile;

import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;

import java.awt.Point;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

final class EmfTextOutRecord extends EmfStringRecord
{
	EmfTextOutRecord()
	{
	}

	EmfTextOutRecord(String string, Charset charset, Point point)
	{
		ByteBuffer buf = charset.encode(string);
		this.bytes = new byte[buf.remaining()];
		buf.get(this.bytes);
		this.position = point;
		this.text = string;
	}

	int readRecord(byte[] data, int offset, int limit)
			throws ImageFormatException
	{
		int iStart = offset;
		// y is stored before x; writeTo keeps the same order.
		position = new Point(BinaryIO.readShort(data, offset + 2), BinaryIO.readShort(data, offset)); offset += 4;
		short len = BinaryIO.readShort(data, offset); offset += 2;
		options = BinaryIO.readShort(data, offset); offset += 2;
		// Either option bit 2 or 4 (mask 6) means a rectangle of four shorts follows.
		if ((options & 6) != 0)
		{
			rectangle = BinaryIO.readShortRect(data, offset); offset += 8;
		}
		bytes = copyBytes(data, offset, len);
		// The text is padded to an even length, so len 5 moves the offset by 6.
		offset += (len + 1) / 2 * 2;
		if (offset < limit - 1)
		{
			// Advances are read only while at least two bytes remain, at most len of them; e.g.
			// len 5 with 6 bytes left gives 3.
			advances = new int[Math.min(len, (limit - offset) / 2)];
			for (int i = 0; i < advances.length; i++)
			{
				advances[i] = BinaryIO.readShort(data, offset);
				offset += 2;
			}
		}

		return offset - iStart;
	}


	int getSize()
	{
		// 8 fixed bytes, 8 more for a rectangle, the padded text and 2 per advance; e.g. 5 bytes,
		// no rectangle and 5 advances give 8+6+10 = 24.
		return 8 + ((options & 6) != 0 ? 8 : 0) + BinaryIO.alignToWord(bytes.length) +
			(advances != null ? (advances.length * 2) : 0);
	}


	int writeTo(byte[] data, int iStart)
	{
		int offset = iStart;
		BinaryIO.writeShort(data, offset, (short)position.y); offset += 2;
		BinaryIO.writeShort(data, offset, (short)position.x); offset += 2;
		// The count comes from bytes, not from text, so it matches what is copied below.
		BinaryIO.writeShort(data, offset, (short)bytes.length); offset += 2;
		BinaryIO.writeShort(data, offset, (short)options); offset += 2;
		if ((options & 6) != 0)
		{
			BinaryIO.writeShortRect(data, offset, rectangle); offset += 8;
		}
		System.arraycopy(bytes, 0, data, offset, bytes.length);
		offset += BinaryIO.alignToWord(bytes.length);
		if (advances != null)
		{
			for (int i = 0; i < advances.length; i++)
			{
				BinaryIO.writeShort(data, offset, (short)advances[i]); offset += 2;
			}
		}

		return offset;

	}
}
