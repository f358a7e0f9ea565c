/*
 * Converts 32-bit pixels from one channel order to the other by passing each requested region to
 * PixelSamples.convert. The base class holds the size, the line sizes and the two pixel models.
 */
package com.belvovio.watermark.internal.c.a.ms.core.colorspace.convert;

import com.belvovio.watermark.internal.drawing.graphics.PixelFormat;

/**
 * Converts 32-bit pixels between the red-green-blue and blue-green-red orders (formats 2 and 1), swapping the red and blue bytes.
 */
public class Bpp32FormatSwapConverter extends PixelConverter {
    public Bpp32FormatSwapConverter(int width, int height, int lineSize, PixelFormat source, PixelFormat colorModel, PixelFormat destination, int destinationLineSize) {
        super(width, height, lineSize, source, colorModel, destination, destinationLineSize);
    }

    @Override
    protected void convert(byte[] input, int inputOffset, int startPixel, int pixelInRowCount, int rowCount, byte[] output, int outputOffset, int destinationBytesPerLine) {
        // Passes the base's source line size for reading the input and the caller's stride for the
        // output. The region given by the start pixel, pixels per row and row count goes through
        // unchanged.
        PixelSamples.convert(sourceModel, destinationModel, null, LineSize, input, inputOffset, startPixel, pixelInRowCount, rowCount, output, outputOffset, destinationBytesPerLine);
    }
}
