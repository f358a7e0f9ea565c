package com.belvovio.watermark.internal.c.a.ms.core.colorspace.convert;

import com.belvovio.watermark.internal.c.a.ms.core.e.b.c.memory.ColorPalette;
import com.belvovio.watermark.internal.drawing.graphics.PixelFormat;

/**
 * Converts pixels of palette indices into RGB in red-green-blue order (format 2) of 24 bits. Each index is looked up in the source palette.
 */
public class IndexedToFormat2Bpp24Converter extends PixelConverter {
    private final ColorPalette sourcePalette;

    public IndexedToFormat2Bpp24Converter(int width, int height, int lineSize, PixelFormat source, PixelFormat colorModel, PixelFormat destination, int destinationLineSize, ColorPalette sourcePalette) {
        super(width, height, lineSize, source, colorModel, destination, destinationLineSize);
        this.sourcePalette = sourcePalette;
    }

    @Override
    protected void convert(byte[] input, int inputOffset, int startPixel, int pixelInRowCount, int rowCount, byte[] output, int outputOffset, int destinationBytesPerLine) {
        PixelSamples.convert(sourceModel, destinationModel, sourcePalette, LineSize, input, inputOffset, startPixel, pixelInRowCount, rowCount, output, outputOffset, destinationBytesPerLine);
    }
}
