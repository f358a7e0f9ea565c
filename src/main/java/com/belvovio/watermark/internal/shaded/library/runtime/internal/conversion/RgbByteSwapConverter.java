/*
 * Reverses the order of the three bytes in each three-byte pixel, row by row, such as turning
 * blue-green-red into red-green-blue. Bytes 10,20,30 become 30,20,10.
 */
package com.belvovio.watermark.internal.shaded.library.runtime.internal.conversion;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;
import com.belvovio.watermark.internal.c.a.s.internal.conversion.PixelFormatConverter;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.PixelFormat;

public class RgbByteSwapConverter extends PixelFormatConverter
{
	public RgbByteSwapConverter(int dx, int dy, int bitsPerComponent, PixelFormat sourceFormat, ColorModel2 sourceColorModel, PixelFormat destinationFormat, int destinationLineSize)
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
				byte c1 = source[o++];
				byte c2 = source[o++];
				byte c3 = source[o++];
				destination[cr++] = c3;
				destination[cr++] = c2;
				destination[cr++] = c1;
			}
		}
	}
}
