/*
 * Converts YCCK pixels into CMYK with one PixelSamples.convert call per block of rows, reading the
 * models and line size held by PixelConverter.
 */
package com.belvovio.watermark.internal.c.a.ms.core.colorspace.convert;

import com.belvovio.watermark.internal.drawing.graphics.PixelFormat;

/**
 * Converts pixels of YCCK (format 5) into CMYK (format 4).
 */
public class Format5ToFormat4Converter extends PixelConverter {
    public Format5ToFormat4Converter(int width, int height, int lineSize, PixelFormat source, PixelFormat colorModel, PixelFormat destination, int destinationLineSize) {
        super(width, height, lineSize, source, colorModel, destination, destinationLineSize);
    }

    @Override
    protected void convert(byte[] input, int inputOffset, int startPixel, int pixelInRowCount, int rowCount, byte[] output, int outputOffset, int destinationBytesPerLine) {
        // The destination stride arrives with each call, independently of the inherited LineSize,
        // and the helper does the whole conversion between the two models.
        PixelSamples.convert(sourceModel, destinationModel, null, LineSize, input, inputOffset, startPixel, pixelInRowCount, rowCount, output, outputOffset, destinationBytesPerLine);
    }
}
