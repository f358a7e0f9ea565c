/*
 * Reduces three-byte pixels to a single luminance byte per pixel, row by row. The first byte is
 * weighted as blue and the third as red, using the BT.709 coefficients.
 */
package com.belvovio.watermark.internal.shaded.library.runtime.internal.conversion;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;
import com.belvovio.watermark.internal.c.a.s.internal.conversion.PixelFormatConverter;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.PixelFormat;

public class MimeMessage extends PixelFormatConverter
{
	public MimeMessage(int dx, int dy, int bitsPerComponent, PixelFormat sourceFormat, ColorModel2 sourceColorModel, PixelFormat destinationFormat, int destinationLineSize)
	{
		super(dx, dy, bitsPerComponent, sourceFormat, sourceColorModel.copy(), destinationFormat, destinationLineSize);
	}

	@Override
	protected void convertRows(byte[] source, int sourceStartOffset, int sourceRowOffset, int rowWidth, int rowCount, byte[] destination, int destinationStartOffset, int destinationLineSize)
	{
		for (int row = 0; row < rowCount; row += 1)
		{
			int sourceOffset = sourceStartOffset + sourceLineSize * row;
			int destinationOffset = destinationStartOffset + row * destinationLineSize;
			int o = sourceOffset;

			for (int x = 0; x < rowWidth; x++)			// for each pixel in the row
			{
				byte b1 = source[o++];
				byte b2 = source[o++];
				byte b3 = source[o++];
				// Bytes 0,0,255 give 0.2126 * 255 = 54.2, and the cast below truncates this to 54.
				double lum = 0.2126 * (b3 & (int)0xFF) + 0.7152 * (b2 & (int)0xFF) + 0.0722 * (b1 & (int)0xFF);
				destination[destinationOffset++] = (byte)lum;
			}
		}
	}
}
