/*
 * Reads and writes a color table laid out as a two-byte version, a two-byte entry count, then four
 * bytes per color. read returns the number of bytes it consumed, while write returns the absolute
 * offset after the table.
 */
package com.belvovio.watermark.internal.region;

import com.belvovio.watermark.internal.util.ByteUtil;
import java.awt.Color;

public final class ColorPalette {
	
	int version;
	Color[] colors;
	
	public int read(byte[] data, int offset) {
		int startOffset = offset;

		version = ByteUtil.readShort(data, offset);
		offset =offset+ 2;

		short count = ByteUtil.readShort(data, offset);
		offset =offset+ 2;

		// Rejects a negative count or one needing more than the bytes left; e.g. 3 entries need 12
		// bytes, so only 10 left throws.
		if (count < 0 || (long)count * 4 > data.length - offset) {
			throw new IllegalArgumentException("Invalid palette entry count: " + count);
		}

		colors = new Color[count];
		for (int n = 0; n < count; n++, offset += 4) {
			colors[n] = ByteUtil.readColor(data, offset);
		}

		return offset - startOffset;
	}
	
	public int getSize()
	{
		// A palette never read (null colors) counts as an empty table of 4 bytes.
		return 4 + (colors != null ? colors.length : 0) * 4;
	}

	public int write(byte[] data, int offset) {
		ByteUtil.writeShort(data, offset, (short)version);
		offset =offset+ 2;
		ByteUtil.writeShort(data, offset, (short)colors.length);
		offset =offset+ 2;

		for (int n = 0; n < colors.length; n++, offset += 4) {
			ByteUtil.writeColor(data, offset, colors[n]);
		}

		return offset;
	}
}
