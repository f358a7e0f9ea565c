package com.belvovio.watermark.internal.c.a.ms.core.colorspace.convert;

import com.belvovio.watermark.internal.c.a.ms.core.e.b.c.memory.ColorPalette;
import com.belvovio.watermark.internal.drawing.graphics.PixelFormat;

/**
 * Converts pixels of RGB in blue-green-red order (format 1) of 24 bits into palette indices. Each colour is matched to the nearest entry of the destination palette.
 */
public class Format1Bpp24ToIndexedConverter extends IndexedPixelConverter {
    public Format1Bpp24ToIndexedConverter(int width, int height, int lineSize, PixelFormat source, PixelFormat colorModel, PixelFormat destination, int destinationLineSize, ColorPalette palette, int fallbackIndex) {
        super(width, height, lineSize, source, colorModel, destination, destinationLineSize, palette, fallbackIndex);
    }

    @Override
    protected void convertToIndexed(byte[] data, int offset, int bitStart, int samplesCount, int linesCount, byte[] outputData, int outputOffset, int destBytesCount, int lineStartShift) {
        PixelSamples.toIndexed(this, data, offset, bitStart, samplesCount, linesCount, outputData, outputOffset, destBytesCount, lineStartShift);
    }
}
