/*
 * Turns four-byte CMYK pixels into two-byte gray-plus-alpha pixels row by row. It goes through an
 * intermediate RGB value and a weighted luminance sum, and the output alpha is always fully
 * opaque.
 */
package com.belvovio.watermark.internal.shaded.library.runtime.internal.conversion;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;
import com.belvovio.watermark.internal.c.a.s.internal.conversion.PixelFormatConverter;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.PixelFormat;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

public class CmykToGrayAlphaConverter extends PixelFormatConverter
{
	public CmykToGrayAlphaConverter(int dx, int dy, int bitsPerComponent, PixelFormat sourceFormat, ColorModel2 sourceColorModel, PixelFormat destinationFormat, int destinationLineSize)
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
				// Each stored byte is inverted into a 0..1 ink amount, so a byte of 255 means no
				// ink.
				double cyan = 1d - (source[o++] & (int)0xFF) / 255d;
				double magenta = 1d - (source[o++] & (int)0xFF) / 255d;
				double yellow = 1d - (source[o++] & (int)0xFF) / 255d;
				double black = 1d - (source[o++] & (int)0xFF) / 255d;
				// Since 1 - cyan is the original byte over 255, red is 255 times both normalised
				// bytes, clamped to 0..255. Bytes 255,0,0,255 give red 255, green 0 and blue 0.
				double red = MathUtils.maxDouble(0,MathUtils.minDouble(255,255 * (1 - cyan)  * (1 - black)));
				double green = MathUtils.maxDouble(0,MathUtils.minDouble(255,255 * (1 - magenta)  * (1 - black)));
				double blue = MathUtils.maxDouble(0,MathUtils.minDouble(255,255 * (1 - yellow)  * (1 - black)));
				// Luminance weights of BT.709. For the example above this gives 54.2, and the cast
				// truncates it to 54.
				double grayscale = 0.2126 * red + 0.7152 * green + 0.0722 * blue;
				destination[destinationOffset++] = (byte)grayscale;
				destination[destinationOffset++] = (byte)0xFF;
			}
		}
	}
}
