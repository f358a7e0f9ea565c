/*
 * Converts three-byte pixels to four-byte CMYK, row by row. Each byte is inverted into an ink
 * amount, the smallest of the three becomes black, and that black is then removed from each
 * colour. Each result is written as 255 times the ink amount, clamped to 0..255.
 */
package com.belvovio.watermark.internal.shaded.library.runtime.internal.conversion;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;
import com.belvovio.watermark.internal.c.a.s.internal.conversion.PixelFormatConverter;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.PixelFormat;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

public class RgbToCmykConverter extends PixelFormatConverter
{
	public RgbToCmykConverter(int dx, int dy, int bitsPerComponent, PixelFormat sourceFormat, ColorModel2 sourceColorModel, PixelFormat destinationFormat, int destinationLineSize)
	{
		super(dx, dy, bitsPerComponent, sourceFormat, sourceColorModel.copy(), destinationFormat, destinationLineSize);
	}

	@Override
	protected void convertRows(byte[] source, int sourceStartOffset, int sourceRowOffset, int rowWidth, int rowCount, byte[] destination, int destinationStartOffset, int destinationLineSize)
	{
		sourceFormat.getChannelCount();

		for (int row = 0; row < rowCount; row++)
		{
			int sourceOffset = sourceStartOffset + sourceLineSize * row;
			int destinationOffset = destinationStartOffset + row * destinationLineSize;
			int o = sourceOffset;

			for (int x = 0; x < rowWidth; x++)
			{
				double mk;
				// A byte of 255 gives 0 ink and 0 gives full ink; the first byte is treated as the
				// red-like channel and becomes cyan.
				double cyan = 1 - (source[o++] & (int)0xFF) / 255d;
				double magenta = 1 - (source[o++] & (int)0xFF) / 255d;
				double yellow = 1 - (source[o++] & (int)0xFF) / 255d;
				// Black is the least of the three ink amounts and never more than 1.
				mk = MathUtils.minDouble(1,cyan);
				mk = MathUtils.minDouble(mk,magenta);
				mk = MathUtils.minDouble(mk,yellow);
				// A near-black pixel, whose three bytes are all close to 0, would divide by about
				// zero below. It is written as 0,0,0,255 instead.
				if (MathUtils.abs(mk - 1.0f) < 0.001)
				{
					cyan = yellow = magenta = 0;

				}
				else
				{
					// Removes the shared black part and rescales what is left to 0..1. Input
					// 255,255,0 gives inks 0,0,1 and black 0, which is written as 0,0,255,0.
					cyan = (cyan - mk) / (1 - mk);
					magenta = (magenta - mk) / (1 - mk);
					yellow = (yellow - mk) / (1 - mk);
				}
				destination[destinationOffset++] = (byte)MathUtils.maxDouble(0,MathUtils.minDouble(255,255 * cyan));
				destination[destinationOffset++] = (byte)MathUtils.maxDouble(0,MathUtils.minDouble(255,255 * magenta));
				destination[destinationOffset++] = (byte)MathUtils.maxDouble(0,MathUtils.minDouble(255,255 * yellow));
				destination[destinationOffset++] = (byte)MathUtils.maxDouble(0,MathUtils.minDouble(255,255 * mk));
			}
		}
	}
}
