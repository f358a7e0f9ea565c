/*
 * Builds four-byte pixels from two-byte gray samples. The first sample byte goes into the first
 * three bytes, and the fourth byte is set to 0xFF.
 */
package com.belvovio.watermark.internal.c.a.ms.core.colorspace.convert;

import com.belvovio.watermark.internal.c.a.ms.core.e.b.c.memory.ColorModelFactory;
import com.belvovio.watermark.internal.drawing.graphics.PixelFormat;

public class GrayToBgra extends PixelConverter {

	public GrayToBgra(int sourcePixelSize, int destinationPixelSize, int bitsPerSample, PixelFormat selection, ColorModelFactory modelFactory, PixelFormat dest, int destinationBytesPerLine) {
		super(sourcePixelSize, destinationPixelSize, bitsPerSample, selection, modelFactory.getColorModel(), dest, destinationBytesPerLine);
	}

	@Override
	protected void convert(byte[] input, int inputOffset, int startPixel, int pixelInRowCount, int rowCount, byte[] output, int outputOffset, int destinationBytesPerLine) {
		for (int i = 0; i < rowCount; i++) {
			// Input rows are LineSize bytes apart and output rows are destinationBytesPerLine
			// bytes apart.
			int startIndex = inputOffset + LineSize * i;
			int outPos = i * destinationBytesPerLine + outputOffset;
			// k steps by two, so only the first byte of each sample is read. For example, pixel 1
			// reads row byte 2 and writes row bytes 4 to 7.
			for (int j = 0, k = 0; j < pixelInRowCount; ++j, k += 2) {
				byte source = input[startIndex + k];
                output[outPos++] = source;
                output[outPos++] = source;
                output[outPos++] = source;
                // Every pixel gets 0xFF in its fourth byte, whatever the input holds.
                output[outPos++] = (byte) 0xFF;
			}
		}
	}
}
