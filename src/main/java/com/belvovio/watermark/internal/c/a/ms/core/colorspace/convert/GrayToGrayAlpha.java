/*
 * Interleaves every gray byte with a 255 byte, which doubles the size of the data.
 */
package com.belvovio.watermark.internal.c.a.ms.core.colorspace.convert;

import com.belvovio.watermark.internal.c.a.ms.core.e.b.c.memory.ColorModelFactory;
import com.belvovio.watermark.internal.drawing.graphics.PixelFormat;

public class GrayToGrayAlpha extends PixelConverter {

	public GrayToGrayAlpha(int sourcePixelSize, int destinationPixelSize, int bitsPerSample, PixelFormat selection, ColorModelFactory modelFactory, PixelFormat dest, int destinationBytesPerLine) {
		super(sourcePixelSize, destinationPixelSize, bitsPerSample, selection, modelFactory.getColorModel(), dest, destinationBytesPerLine);
	}

	@Override
	protected void convert(byte[] input, int inputOffset, int startPixel, int pixelInRowCount, int rowCount, byte[] output, int outputOffset, int destinationBytesPerLine) {
		int i = 0;

		// Walks the whole input from index 0 into the output from index 0, ignoring offsets and
		// counts. The output needs 2 * input.length bytes; for example, 3 input bytes become 6
		// output bytes.
		for (int j = 0; j < input.length; j++) {
			output[i] = input[j];
			output[i + 1] = (byte) 255;
			i += 2;
		}
	}
}
