/*
 * Keeps every other byte of the input, producing one output byte for each two input bytes.
 */
package com.belvovio.watermark.internal.c.a.ms.core.colorspace.convert;

import com.belvovio.watermark.internal.c.a.ms.core.e.b.c.memory.ColorModelFactory;
import com.belvovio.watermark.internal.drawing.graphics.PixelFormat;

public class Sixteen8BitToGray extends PixelConverter {

	public Sixteen8BitToGray(int sourcePixelSize, int destinationPixelSize, int bitsPerSample, PixelFormat selection, ColorModelFactory modelFactory, PixelFormat dest, int destinationBytesPerLine) {
		super(sourcePixelSize, destinationPixelSize, bitsPerSample, selection, modelFactory.getColorModel(), dest, destinationBytesPerLine);
	}

	@Override
	protected void convert(byte[] input, int inputOffset, int startPixel, int pixelInRowCount, int rowCount, byte[] output, int outputOffset, int destinationBytesPerLine) {
		int i = 0;

		// Reads indexes 0, 2, 4 and so on of the whole input, regardless of offsets and counts,
		// and writes the output from index 0. For example, a 6-byte input and a 5-byte input both
		// yield 3 output bytes.
		for (int j = 0; j < input.length; j += 2) {
			output[i++] = input[j];
		}
	}
}
