/*
 * Does no pixel arithmetic here. The constructor forwards all seven settings to PixelConverter,
 * and each convert call delegates its rows to PixelSamples.convert using the source and
 * destination models the base class holds.
 */
package com.belvovio.watermark.internal.c.a.ms.core.colorspace.convert;

import com.belvovio.watermark.internal.drawing.graphics.PixelFormat;

/**
 * Converts pixels of grayscale (format 0) of 16 bits into RGB in red-green-blue order (format 2) of 32 bits.
 */
public class Format0Bpp16ToFormat2Bpp32Converter extends PixelConverter {
    public Format0Bpp16ToFormat2Bpp32Converter(int width, int height, int lineSize, PixelFormat source, PixelFormat colorModel, PixelFormat destination, int destinationLineSize) {
        super(width, height, lineSize, source, colorModel, destination, destinationLineSize);
    }

    @Override
    protected void convert(byte[] input, int inputOffset, int startPixel, int pixelInRowCount, int rowCount, byte[] output, int outputOffset, int destinationBytesPerLine) {
        // Offsets, pixel counts, row count and destination stride go through untouched after the
        // inherited models and LineSize. This override reads no field of its own and writes none,
        // so separate calls stay independent.
        PixelSamples.convert(sourceModel, destinationModel, null, LineSize, input, inputOffset, startPixel, pixelInRowCount, rowCount, output, outputOffset, destinationBytesPerLine);
    }
}
