/*
 * Expands one-byte gray samples into four-byte pixels, one strided row at a time. Each pixel gets
 * three copies of the sample and 0xFF in its fourth byte.
 */
package com.belvovio.watermark.internal.c.a.ms.core.colorspace.convert;

import com.belvovio.watermark.internal.c.a.ms.core.e.b.c.memory.ColorModelFactory;
import com.belvovio.watermark.internal.drawing.graphics.PixelFormat;

public class GrayToBgraDirect extends PixelConverter {

	public GrayToBgraDirect(int sourcePixelSize, int destinationPixelSize, int bitsPerSample, PixelFormat selection, ColorModelFactory modelFactory, PixelFormat dest, int destinationBytesPerLine) {
		super(sourcePixelSize, destinationPixelSize, bitsPerSample, selection, modelFactory.getColorModel(), dest, destinationBytesPerLine);
	}

	@Override
	protected void convert(byte[] input, int inputOffset, int startPixel, int pixelInRowCount, int rowCount, byte[] output, int outputOffset, int destinationBytesPerLine) {
		for (int i = 0; i < rowCount; i++) {
			// Input rows advance by LineSize and output rows by destinationBytesPerLine, so
			// padding at line ends is left alone.
			int startIndex = inputOffset + LineSize * i;
			int outPos = i * destinationBytesPerLine + outputOffset;
			for (int j = 0; j < pixelInRowCount; ++j) {
				// There is one input byte per pixel, so pixel j reads startIndex + j and writes
				// the four bytes starting 4 * j past the row's output start.
				byte source = input[startIndex + j];
                output[outPos++] = source;
                output[outPos++] = source;
                output[outPos++] = source;
                output[outPos++] = (byte) 0xFF;
			}
		}
	}
}
