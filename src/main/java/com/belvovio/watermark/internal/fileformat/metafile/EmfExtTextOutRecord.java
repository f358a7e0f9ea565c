/*
 * Reads, sizes and writes the body of an extended text output record, for both single-byte and
 * UTF-16LE text, with optional character advances. The text and the advances are found through
 * offsets stored in the record and counted from recordOffset; write places them again at computed
 * offsets. computeSize must agree with writeTo on that layout. read, size and write only forward
 * to readFrom, computeSize and writeTo.
 */
package com.belvovio.watermark.internal.fileformat.metafile;

import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;

import java.io.UnsupportedEncodingException;

final class EmfExtTextOutRecord extends EmfStringRecord
{
	int readFrom(byte[] data, int offset, int recordOffset, boolean isWide)
			throws ImageFormatException
	{
		int iStart = offset;
		position = BinaryIO.readPoint(data, offset); offset += 8;
		int len = BinaryIO.readInt(data, offset); offset += 4;
		int trueOffset = BinaryIO.readInt(data, offset); offset += 4;
		options = BinaryIO.readInt(data, offset); offset += 4;
		rectangle = BinaryIO.readRect(data, offset); offset += 16;
		int duxOffset = BinaryIO.readInt(data, offset); offset += 4;
		// Stored offsets count from recordOffset, not from the start of this body.
		offset = recordOffset + trueOffset;
		// Long arithmetic keeps a large len or offset from wrapping past the bounds check; e.g.
		// wide text with len 10 needs 20 bytes from offset.
		if (len < 0 || offset < 0 || (long)offset + (long)len * (isWide ? 2 : 1) > data.length)
			throw new ImageFormatException("Invalid text record");
		if (isWide)
		{
			try
			{
				text = new String(data, offset, len * 2, "UTF-16LE");
				offset += len * 2;
			}
			catch (UnsupportedEncodingException ex)
			{
				// Fallback decoding: each 2-byte pair is read as one char.
				char[] ca = new char[len];
				for (int i = 0; i < len; i++)
				{
					ca[i] = BinaryIO.readChar(data, offset);
					offset += 2;
				}
				text = new String(ca);
			}
		}
		else
		{
			// Single-byte text stays as raw bytes; text is not set on this path.
			bytes = copyBytes(data, offset, len);
		}
		if (duxOffset > 0)
		{
			offset = recordOffset + duxOffset;
			// With option bit 0x2000 set, two advance values are stored per character, so 5
			// characters give 10 ints (40 bytes).
			long count = (options & 0x2000) != 0 ? ((long)len * 2) : len;
			if (offset < 0 || (long)offset + count * 4 > data.length)
				throw new ImageFormatException("Invalid text record");
			advances = new int[(int)count];
			for (int i = 0; i < advances.length; i++)
			{
				advances[i] = BinaryIO.readInt(data, offset);
				offset += 4;
			}
		}

		// The consumed length is measured from iStart to the end of the last item read.
		return offset - iStart;
	}


	int computeSize(boolean isWide, int addOffset)
	{
		// 40 fixed bytes; wide text is moved to an even position, which adds one byte when
		// addOffset is odd.
		int trueOffset = 40 + (isWide ? (BinaryIO.alignToWord(addOffset) - addOffset) : 0);
		if (advances != null)
			return BinaryIO.alignToDword(trueOffset + text.length() * (isWide ? 2 : 1)) + advances.length * 4;
		return trueOffset + text.length() * (isWide ? 2 : 1);
	}


	int writeTo(byte[] data, int offset, int iStart, boolean isWide)
	{
		int zeroOffset = offset;
		BinaryIO.writePoint(data, offset, position); offset += 8;
		BinaryIO.writeInt(data, offset, text.length()); offset += 4;
		// 0x28 is the 40 fixed bytes; adding iStart makes the stored offset match the
		// record-relative position that read expects.
		int trueOffset = 0x28 + iStart;
		byte[] bf = null;
		if (isWide)
		{
			try
			{
				bf = text.getBytes("UTF-16LE");
				trueOffset = BinaryIO.alignToWord(trueOffset);
			}
			catch (Exception ex)
			{
			}
		}
		else
		{
			bf = bytes;
		}
		// Advances start at the next 4-byte boundary after the text.
		int duxOffset = (advances != null ? (BinaryIO.alignToDword(trueOffset + bf.length)) : 0);
		BinaryIO.writeInt(data, offset, trueOffset); offset += 4;
		BinaryIO.writeInt(data, offset, options); offset += 4;
		BinaryIO.writeRect(data, offset, rectangle); offset += 16;
		BinaryIO.writeInt(data, offset, duxOffset); offset += 4;

		System.arraycopy(bf, 0, data, offset, bf.length);
		offset = offset + bf.length;
		if (duxOffset > 0)
		{
			// Turns the record-relative duxOffset back into a buffer position, which skips the
			// padding after the text.
			offset = duxOffset - iStart + zeroOffset;
			for (int i = 0; i < advances.length; i++)
			{
				BinaryIO.writeInt(data, offset, advances[i]);
				offset += 4;
			}
		}

		return offset;
	}

	/**
	 * Reads the text, as readFrom.
	 */
	int read(byte[] data, int offset, int recordOffset, boolean isWide)
			throws ImageFormatException
	{
		return readFrom(data, offset, recordOffset, isWide);
	}

	/**
	 * Gets the size of the text, as computeSize.
	 */
	int size(boolean isWide, int addOffset)
	{
		return computeSize(isWide, addOffset);
	}

	/**
	 * Writes the text, as writeTo.
	 */
	int write(byte[] data, int offset, int iStart, boolean isWide)
	{
		return writeTo(data, offset, iStart, isWide);
	}
}
