package com.belvovio.watermark.internal.c.a.ms.core.colorspace.convert;

import com.belvovio.watermark.internal.drawing.graphics.PixelFormat;

/**
 * Converts 32-bit pixels into 24-bit pixels of the other channel order (formats 1 and 2), dropping the fourth byte and swapping red and blue.
 */
public class Bpp32ToBpp24FormatSwapConverter extends PixelConverter {
    public Bpp32ToBpp24FormatSwapConverter(int width, int height, int lineSize, PixelFormat source, PixelFormat colorModel, PixelFormat destination, int destinationLineSize) {
        super(width, height, lineSize, source, colorModel, destination, destinationLineSize);
    }

    @Override
    protected void convert(byte[] input, int inputOffset, int startPixel, int pixelInRowCount, int rowCount, byte[] output, int outputOffset, int destinationBytesPerLine) {
        PixelSamples.convert(sourceModel, destinationModel, null, LineSize, input, inputOffset, startPixel, pixelInRowCount, rowCount, output, outputOffset, destinationBytesPerLine);
    }
}
