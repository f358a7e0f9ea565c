/*
 * Replicates one-byte gray samples into three-byte output pixels, one row at a time.
 */
package com.belvovio.watermark.internal.c.a.ms.core.colorspace.convert;

import com.belvovio.watermark.internal.c.a.ms.core.e.b.c.memory.ColorModelFactory;
import com.belvovio.watermark.internal.drawing.graphics.PixelFormat;

public class GrayToBgrDirect extends PixelConverter {

	public GrayToBgrDirect(int sourcePixelSize, int destinationPixelSize, int bitsPerSample, PixelFormat selection, ColorModelFactory modelFactory, PixelFormat dest, int destinationBytesPerLine) {
		super(sourcePixelSize, destinationPixelSize, bitsPerSample, selection, modelFactory.getColorModel(), dest, destinationBytesPerLine);
	}

	@Override
	protected void convert(byte[] input, int inputOffset, int startPixel, int pixelInRowCount, int rowCount, byte[] output, int outputOffset, int destinationBytesPerLine) {
		for (int i = 0; i < rowCount; i++) {
			// Row starts use LineSize in the input and destinationBytesPerLine in the output, so
			// either side may carry padding at line ends.
			int startIndex = inputOffset + LineSize * i;
			int outPos = i * destinationBytesPerLine + outputOffset;
			// k steps by 1, so every input byte is one pixel. For example, pixel 2 reads row byte
			// 2 and writes row bytes 6 to 8.
			for (int j = 0, k = 0; j < pixelInRowCount; ++j, k++) {
				byte source = input[startIndex + k];
                output[outPos++] = source;
                output[outPos++] = source;
                output[outPos++] = source;
			}
		}
	}
}
