/*
 * Reads every other gray byte and emits a triplet of that value, 128 and 128 for each one.
 */
package com.belvovio.watermark.internal.c.a.ms.core.colorspace.convert;

import com.belvovio.watermark.internal.c.a.ms.core.e.b.c.memory.ColorModelFactory;
import com.belvovio.watermark.internal.drawing.graphics.PixelFormat;

public class Gray8ToYuvSubsampled extends PixelConverter {

	public Gray8ToYuvSubsampled(int sourcePixelSize, int destinationPixelSize, int bitsPerSample, PixelFormat selection, ColorModelFactory modelFactory, PixelFormat dest, int destinationBytesPerLine) {
		super(sourcePixelSize, destinationPixelSize, bitsPerSample, selection, modelFactory.getColorModel(), dest, destinationBytesPerLine);
	}

	@Override
	protected void convert(byte[] input, int inputOffset, int startPixel, int pixelInRowCount, int rowCount, byte[] output, int outputOffset, int destinationBytesPerLine) {
		int i = 0;

		// Reads indexes 0, 2, 4 and so on across the whole input, regardless of offsets and
		// counts. A 5-byte input gives 3 triplets, so the output needs 3 * ceil(input.length / 2)
		// bytes.
		for (int j = 0; j < input.length; j += 2) {
			output[i] = input[j];
			output[i + 1] = (byte) 128;
			output[i + 2] = (byte) 128;
			i += 3;
		}
	}
}
