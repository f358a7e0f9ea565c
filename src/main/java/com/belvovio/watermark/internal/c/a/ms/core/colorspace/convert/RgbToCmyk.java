/*
 * Computes four output bytes per pixel from normalized input bytes, row by row. black is the
 * smallest of the three channel values, capped at 1.0. Each of the other three values is its
 * channel's excess over black, divided by the remaining range 1 - black.
 */
package com.belvovio.watermark.internal.c.a.ms.core.colorspace.convert;

import com.belvovio.watermark.internal.c.a.ms.core.e.b.c.memory.ColorModelFactory;
import com.belvovio.watermark.internal.drawing.graphics.PixelFormat;
import com.belvovio.watermark.internal.dotnet.ms.system.MathHelper;

public class RgbToCmyk extends PixelConverter {

	public RgbToCmyk(int sourcePixelSize, int destinationPixelSize, int bitsPerSample, PixelFormat selection, ColorModelFactory modelFactory, PixelFormat dest, int destinationBytesPerLine) {
		super(sourcePixelSize, destinationPixelSize, bitsPerSample, selection, modelFactory.getColorModel(), dest, destinationBytesPerLine);
	}

	@Override
	protected void convert(byte[] input, int inputOffset, int startPixel, int pixelInRowCount, int rowCount, byte[] output, int outputOffset, int destinationBytesPerLine) {
		for (int i = 0; i < rowCount; i++) {
			// Input rows advance by LineSize and output rows by destinationBytesPerLine, and each
			// pixel writes four output bytes.
			int startIndex = inputOffset + LineSize * i;
			int outPos = i * destinationBytesPerLine + outputOffset;
			for (int j = 0; j < pixelInRowCount; j++) {
				// Each byte is masked to unsigned and divided by 255, which gives a value from 0.0
				// to 1.0.
				double blue = (input[startIndex + j] & 0xFF) / 255.0;
				double red = (input[startIndex + j] & 0xFF) / 255.0;
				double green = (input[startIndex + j] & 0xFF) / 255.0;

				double black = MathHelper.min(MathHelper.min(MathHelper.min(1.0, red), green), blue);
				double cyan;
				double yellow;
				double magenta;

				// Pure black: no chromatic components
				if (MathHelper.abs(black - 1.0) < 0.001) {
					cyan = yellow = magenta = 0.0;
				} else {
					// For example, red 0.8 with black 0.2 gives (0.8 - 0.2) / 0.8 = 0.75, which is
					// written as 191 after scaling by 255 and truncating.
					cyan = ((red - black) / (1.0 - black));
					magenta = ((green - black) / (1.0 - black));
					yellow = ((blue - black) / (1.0 - black));
				}

				// Each result is clamped to 0..255 before it is truncated to int and narrowed to
				// byte, so out-of-range values cannot wrap.
				output[outPos++] = (byte) (int) (MathHelper.max(0.0, MathHelper.min(255.0, 255.0 * cyan)));
				output[outPos++] = (byte) (int) (MathHelper.max(0.0, MathHelper.min(255.0, 255.0 * magenta)));
				output[outPos++] = (byte) (int) (MathHelper.max(0.0, MathHelper.min(255.0, 255.0 * yellow)));
				output[outPos++] = (byte) (int) (MathHelper.max(0.0, MathHelper.min(255.0, 255.0 * black)));
			}
		}
	}
}
