/*
 * Packs three-byte pixels into 16-bit 5-5-5 pixels row by row. The first source byte goes to the
 * low bits, and the two output bytes are written low byte first.
 */
package com.belvovio.watermark.internal.shaded.library.runtime.internal.conversion;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;
import com.belvovio.watermark.internal.c.a.s.internal.conversion.PixelFormatConverter;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.PixelFormat;

public class RgbToRgb555Converter extends PixelFormatConverter
{
	public RgbToRgb555Converter(int dx, int dy, int bitsPerComponent, PixelFormat sourceFormat, ColorModel2 sourceColorModel, PixelFormat destinationFormat, int destinationLineSize)
	{
		super(dx, dy, bitsPerComponent, sourceFormat, sourceColorModel.copy(), destinationFormat, destinationLineSize);
	}

	@Override
	protected void convertRows(byte[] source, int sourceStartOffset, int sourceRowOffset, int rowWidth, int rowCount, byte[] destination, int destinationStartOffset, int destinationLineSize)
	{
		for (int row = 0; row < rowCount; row++)
		{
			int o = sourceStartOffset + sourceLineSize * row;
			int cr = destinationStartOffset + row * destinationLineSize;

			for (int x = 0; x < rowWidth; x++)
			{
				// Each byte is divided by 255/31 and rounded with + 0.5: bytes 255,128,0 become
				// 31,16,0. These pack to 31 | 16 << 5 = 0x021F, since the first byte fills bits
				// 0-4, the second bits 5-9 and the third bits 10-14.
				int conveted = 0x1F & (int)((source[o++] & (int)0xFF) / (255 / 31.0d) + 0.5)
						| ((0x1F & (int)((source[o++] & (int)0xFF) / (255 / 31.0d) + 0.5)) << 5)
						| ((0x1F & (int)((source[o++] & (int)0xFF) / (255 / 31.0d) + 0.5)) << 10);
				// The highest packed value is 0x7FFF, so bit 15 of the high byte stays 0.
				byte lb = (byte)(conveted & 0xFF);
				byte hb = (byte)((conveted & 0xFF00) >> 8);
				destination[cr++] = lb;
				destination[cr++] = hb;
			}
		}
	}
}
