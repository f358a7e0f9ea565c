/*
 * Converts four-byte CMYK pixels into 16-bit RGB 5-5-5 pixels row by row. Each pixel is first
 * turned into 0..255 red, green and blue, then each channel is reduced to 5 bits and the three are
 * packed into two little-endian bytes.
 */
package com.belvovio.watermark.internal.shaded.library.runtime.internal.conversion;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;
import com.belvovio.watermark.internal.c.a.s.internal.conversion.PixelFormatConverter;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.PixelFormat;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

public class CmykToRgb555Converter extends PixelFormatConverter
{
	public CmykToRgb555Converter(int dx, int dy, int bitsPerComponent, PixelFormat sourceFormat, ColorModel2 sourceColorModel, PixelFormat destinationFormat, int destinationLineSize)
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
				// Bytes become 0..1 ink amounts, with 255 meaning no ink; each colour channel is
				// then 255 times the product of its byte and the black byte, both normalised.
				double cyan = 1 - (source[o++] & (int)0xFF) / 255d;
				double magenta = 1 - (source[o++] & (int)0xFF) / 255d;
				double yellow = 1 - (source[o++] & (int)0xFF) / 255d;
				double black = 1 - (source[o++ + 0] & (int)0xFF) / 255d;
				// Clamping keeps each channel in 0..255, so the byte cast below followed by & 0xFF
				// gives back the same whole value.
				double red = MathUtils.maxDouble(0,MathUtils.minDouble(255,255 * (1 - cyan)  * (1 - black)));
				double green = MathUtils.maxDouble(0,MathUtils.minDouble(255,255 * (1 - magenta)  * (1 - black)));
				double blue = MathUtils.maxDouble(0,MathUtils.minDouble(255,255 * (1 - yellow)  * (1 - black)));
				// blue in the low bits, red in the high bits
				int conveted = 0x1F & (int)(((byte)blue & 0xFF) / (255 / 31.0d) + 0.5)
						| ( (0x1F & (int)(((byte)green & 0xFF) / (255 / 31.0d) + 0.5)) << 5)
						| ( (0x1F & (int)(((byte)red & 0xFF) / (255 / 31.0d) + 0.5)) << 10);
				// The packed value never exceeds 0x7FFF, so bit 15 of the high byte stays 0. Red
				// 255, green 128, blue 0 packs to 31 << 10 | 16 << 5 = 0x7E00, written as 0x00
				// then 0x7E.
				byte lb = (byte)(conveted & 0xFF);
				byte hb = (byte)((conveted & 0xFF00) >> 8);
				destination[cr++] = lb;
				destination[cr++] = hb;
			}
		}
	}

}
