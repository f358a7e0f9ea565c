/*
 * Expands one-byte gray samples into four-byte pixels, row by row between strided buffers. Each
 * sample goes into the first three bytes of its pixel, and the fourth byte is skipped.
 */
package com.belvovio.watermark.internal.c.a.ms.core.colorspace.convert;

import com.belvovio.watermark.internal.c.a.ms.core.e.b.c.memory.ColorModelFactory;
import com.belvovio.watermark.internal.drawing.graphics.PixelFormat;

public class BgrxCopy extends PixelConverter {

	public BgrxCopy(int sourcePixelSize, int destinationPixelSize, int bitsPerSample, PixelFormat selection, ColorModelFactory modelFactory, PixelFormat dest, int destinationBytesPerLine) {
		super(sourcePixelSize, destinationPixelSize, bitsPerSample, selection, modelFactory.getColorModel(), dest, destinationBytesPerLine);
	}

	@Override
	protected void convert(byte[] input, int inputOffset, int startPixel, int pixelInRowCount, int rowCount, byte[] output, int outputOffset, int destinationBytesPerLine) {
		// Each row starts LineSize bytes further on in the input and destinationBytesPerLine bytes
		// further on in the output, so any padding at the end of a line is neither read nor
		// written.
		for (int i = 0; i < rowCount; i++) {
			int startIndex = inputOffset + LineSize * i;
			int outPos = i * destinationBytesPerLine + outputOffset;
			for (int j = 0; j < pixelInRowCount; ++j) {
				// The input holds one byte per pixel, so pixel j of a row is at startIndex + j and
				// fills output bytes 4 * j to 4 * j + 2 of that row.
				byte source = input[startIndex + j];
                output[outPos++] = source;
                output[outPos++] = source;
                output[outPos++] = source;
                // fourth byte is left untouched
                outPos++;
			}
		}
	}
}
