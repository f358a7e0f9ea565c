/*
 * Turns each gray byte into a three-byte triplet: the gray value followed by two 128 bytes.
 */
package com.belvovio.watermark.internal.c.a.ms.core.colorspace.convert;

import com.belvovio.watermark.internal.c.a.ms.core.e.b.c.memory.ColorModelFactory;
import com.belvovio.watermark.internal.drawing.graphics.PixelFormat;

public class Gray8ToYuv extends PixelConverter {

	public Gray8ToYuv(int sourcePixelSize, int destinationPixelSize, int bitsPerSample, PixelFormat selection, ColorModelFactory modelFactory, PixelFormat dest, int destinationBytesPerLine) {
		super(sourcePixelSize, destinationPixelSize, bitsPerSample, selection, modelFactory.getColorModel(), dest, destinationBytesPerLine);
	}

	@Override
	protected void convert(byte[] input, int inputOffset, int startPixel, int pixelInRowCount, int rowCount, byte[] output, int outputOffset, int destinationBytesPerLine) {
		int i = 0;

		// The loop ignores the offsets, pixel count and row count. It walks the whole input from
		// index 0 and writes from output index 0, so the output must hold three times input.length
		// bytes; for example, 4 input bytes fill 12 output bytes.
		for (int j = 0; j < input.length; j++) {
			output[i++] = input[j];
			output[i++] = (byte) 128;
			output[i++] = (byte) 128;
		}
	}
}
