/*
 * Record with id 14 laid out as an entry count, an entry offset, 4-byte color entries and a
 * trailing 4-byte record size. The offset is relative to recordStart, 8 bytes before the data
 * offset.
 */
package com.belvovio.watermark.internal.fileformat.metafile;

import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;

import java.awt.Color;
import java.io.IOException;

final class PaletteRecord extends EmfRecord
{
	Color[] palette;

	@Override
	public void read(byte[] data, int offset, int length) throws ImageFormatException, IOException
	{
		// The trailing record size sits in the last 4 bytes. A zero there leaves palette null.
		int recordSize = BinaryIO.readInt(data, offset + length - 4);
		if (recordSize == 0)
			return;

		// The trailing size must equal the data length plus the 8-byte header.
		if (recordSize - 8 != length)
			throw new IOException("Error in EMREOF record");

		int recordStart = offset - 8;
		int paletteCount = BinaryIO.readInt(data, offset);
		offset += 4;
		int paletteOffset = BinaryIO.readInt(data, offset) + recordStart;
		offset += 4;
		if (paletteCount > 0)
		{
			// The entries must start after the two leading fields and end before the trailing
			// size.
			if (paletteOffset < offset || paletteOffset + paletteCount * 4 > offset + length - 4)
			{
				throw new IOException("Error reading palette");
			}

			palette = new Color[paletteCount];

			for (int i = 0; i < paletteCount; i++)
			{
				palette[i] = BinaryIO.readColor(data, paletteOffset);
				paletteOffset += 4;
			}
		}
	}

	@Override
	public int getId()
	{
		return 14;
	}

	@Override
	protected int getInheritedSize()
	{
		// Three fixed ints plus one per entry.
		return (3 + (palette != null ? palette.length : 0)) * 4;
	}

	@Override
	public int write(byte[] data, int offset)
	{
		int recordStart = offset - 8;
		int paletteCount = palette != null ? palette.length : 0;
		BinaryIO.writeInt(data, offset, paletteCount);
		offset += 4;
		// The first entry lands 16 bytes after recordStart: 8 header bytes plus the count and
		// offset fields.
		BinaryIO.writeInt(data, offset, paletteCount > 0 ? (offset - recordStart) + 4 : 0);
		offset += 4;

		for (int i = 0; i < paletteCount; i++)
		{
			BinaryIO.writeColor(data, offset, palette[i]);
			offset += 4;
		}

		// For 2 entries this writes 28, which is 8 plus getInheritedSize of 20.
		BinaryIO.writeInt(data, offset, (offset - recordStart) + 4);
		offset += 4;

		return offset;
	}
}
