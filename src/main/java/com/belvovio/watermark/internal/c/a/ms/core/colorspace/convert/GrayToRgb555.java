/*
 * Packs the first byte of each two-byte gray sample into a 16-bit word and writes it low byte
 * first. The same 5-bit value goes into bits 0-4, 5-9 and 10-14 of the word.
 */
package com.belvovio.watermark.internal.c.a.ms.core.colorspace.convert;

import com.belvovio.watermark.internal.c.a.ms.core.e.b.c.memory.ColorModelFactory;
import com.belvovio.watermark.internal.drawing.graphics.PixelFormat;

public class GrayToRgb555 extends PixelConverter {

	public GrayToRgb555(int sourcePixelSize, int destinationPixelSize, int bitsPerSample, PixelFormat selection, ColorModelFactory modelFactory, PixelFormat dest, int destinationBytesPerLine) {
		super(sourcePixelSize, destinationPixelSize, bitsPerSample, selection, modelFactory.getColorModel(), dest, destinationBytesPerLine);
	}

	@Override
	protected void convert(byte[] input, int inputOffset, int startPixel, int pixelInRowCount, int rowCount, byte[] output, int outputOffset, int destinationBytesPerLine) {
		for (int i = 0; i < rowCount; i++) {
			int startIndex = inputOffset + LineSize * i;
			int outPos = i * destinationBytesPerLine + outputOffset;
			for (int j = 0; j < pixelInRowCount; ++j) {
				// Masking with 0xFF reads the byte as unsigned, 0 to 255. The j * 2 index skips
				// the second byte of each sample.
				int source = (input[startIndex + j * 2] & 0xFF);

				// Scale 8-bit gray to 5 bits and put it into all three 5-bit fields
				double gray = Math.floor(source / (255.0 / 31.0) + 0.5);

				// The value is rounded to the nearest step. For example, 128 / (255 / 31) is about
				// 15.56, and adding 0.5 and flooring gives 16; 255 gives exactly 31, so the 0x1F
				// mask never drops bits.
				int red = ((int) gray) & 0x1F;
				int green = ((int) gray) & 0x1F;
				int blue = ((int) gray) & 0x1F;

				blue <<= 5;
				// For gray 16 the three fields give 16 | 512 | 16384 = 0x4210, and for gray 255
				// they give 0x7FFF. Bit 15 always stays 0.
				int word = red | blue;
				green <<= 10;
				word |= green;

				// The low byte is written first, so 0x4210 is stored as 0x10 followed by 0x42.
				output[outPos++] = (byte) (word & 0xFF);
				output[outPos++] = (byte) ((word & 0xFF00) >> 8);
			}
		}
	}
}
