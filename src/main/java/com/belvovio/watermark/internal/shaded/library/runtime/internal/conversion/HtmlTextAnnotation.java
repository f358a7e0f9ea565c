/*
 * Turns four-byte pixels into two-byte pixels of luminance and alpha, row by row. The first three
 * bytes are weighted as blue, green and red, and the fourth byte is copied unchanged as alpha.
 */
package com.belvovio.watermark.internal.shaded.library.runtime.internal.conversion;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;
import com.belvovio.watermark.internal.c.a.s.internal.conversion.PixelFormatConverter;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.PixelFormat;

public class HtmlTextAnnotation extends PixelFormatConverter
{
	public HtmlTextAnnotation(int dx, int dy, int bitsPerComponent, PixelFormat sourceFormat, ColorModel2 sourceColorModel, PixelFormat destinationFormat, int destinationLineSize)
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
			int o = sourceOffset;

			for (int x = 0; x < rowWidth; x++)
			{
				byte b1 = source[o++];
				byte b2 = source[o++];
				byte b3 = source[o++];
				byte alpha = source[o++];
				// BT.709 weights with the third byte as red and the first as blue. Bytes 0,255,0
				// give 182.4, and the cast truncates it to 182.
				double grayscale = 0.2126 * (b3 & (int)0xFF) +  0.7152 * (b2 & (int)0xFF) + 0.0722 * (b1 & (int)0xFF);
				destination[destinationOffset++] = (byte)grayscale;
				destination[destinationOffset++] = alpha;
			}
		}
	}
}
