/*
 * Expands 16-bit pixels that pack three 5-bit channels into three bytes per pixel, one row at a
 * time. Source rows are stepped by the inherited sourceLineSize and destination rows by the
 * destinationLineSize argument.
 */
package com.belvovio.watermark.internal.shaded.library.runtime.internal.conversion;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;
import com.belvovio.watermark.internal.c.a.s.internal.conversion.PixelFormatConverter;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.PixelFormat;

public class BulletFormat extends PixelFormatConverter
{
	public BulletFormat(int dx, int dy, int bitsPerComponent, PixelFormat sourceFormat, ColorModel2 sourceColorModel, PixelFormat destinationFormat, int destinationLineSize)
	{
		super(dx, dy, bitsPerComponent, sourceFormat, sourceColorModel.copy(), destinationFormat, destinationLineSize);
	}

	@Override
	protected void convertRows(byte[] source, int sourceStartOffset, int sourceRowOffset, int rowWidth, int rowCount, byte[] destination, int destinationStartOffset, int destinationLineSize)
	{
		for (int row = 0; row < rowCount; row++)
		{
			int sourceOffset = sourceStartOffset + sourceLineSize * row;
			int destinationOffset = destinationStartOffset + row * destinationLineSize;

			for (int x = 0; x < rowWidth; x++)			// for each pixel in the row
			{
				// Two bytes per pixel, low byte first; bit 15 is dropped by the channel masks
				// below.
				int rgb555 = (source[sourceOffset + x * 2] & 0xff) | ((source[sourceOffset + x * 2 + 1] & 0xff) << 8);

				// Each 5-bit value is scaled by 255/31 and rounded by adding 0.5 before the cast
				// truncates: 16 gives 131.6 + 0.5, so 132, and 31 gives 255.
				byte r = (byte)((255 / 31.0d) * ((rgb555 & 0x7C00) >> 10) + 0.5);
				byte g = (byte)((255 / 31.0d) * ((rgb555 & (0x3E0)) >> 5) + 0.5);

				// Output order is blue (bits 0-4), green (bits 5-9), then red (bits 10-14).
				destination[destinationOffset++] = (byte)((255 / 31.0d) * (rgb555 & 0x1F) + 0.5);
				destination[destinationOffset++] = g;
				destination[destinationOffset++] = r;
			}
		}
	}
}
