package com.belvovio.watermark.internal.c.a.ms.core.colorspace.convert;

import com.belvovio.watermark.internal.drawing.graphics.PixelFormat;
import com.belvovio.watermark.internal.c.a.ms.core.e.b.c.memory.ColorPalette;

/**
 * Base of the converters that write palette indices: each colour is matched to the nearest
 * palette entry, and the indices are packed DestinationPixelSize bits each, the first pixel of a
 * byte in its highest bits. An index too wide for the pixel size is replaced by the fallback index.
 */
public abstract class IndexedPixelConverter extends PixelConverter {
    /** The destination palette. */
    protected final ColorPalette palette;
    /** The largest index that fits in a destination pixel. */
    protected final int DestMask;
    /** The index written for a colour whose nearest entry does not fit. */
    protected final int FallbackIndex;
    /** The shift of the first pixel of a destination byte. */
    protected final int InitialBitShift;

    protected IndexedPixelConverter(int width, int height, int lineSize, PixelFormat source, PixelFormat colorModel, PixelFormat destination, int destinationLineSize, ColorPalette palette, int fallbackIndex) {
        super(width, height, lineSize, source, colorModel, destination, destinationLineSize);
        this.palette = palette;
        this.FallbackIndex = fallbackIndex;
        this.DestMask = (1 << DestinationPixelSize) - 1;
        this.InitialBitShift = 8 - DestinationPixelSize;
    }

    /**
     * Converts the lines as convert does; lineStartShift is the shift of the first index of each
     * destination line.
     */
    protected abstract void convertToIndexed(byte[] data, int offset, int bitStart, int samplesCount, int linesCount, byte[] outputData, int outputOffset, int destBytesCount, int lineStartShift);

    @Override
    protected void convert(byte[] input, int inputOffset, int startPixel, int pixelInRowCount, int rowCount, byte[] output, int outputOffset, int destinationBytesPerLine) {
        convertToIndexed(input, inputOffset, startPixel, pixelInRowCount, rowCount, output, outputOffset, destinationBytesPerLine, InitialBitShift);
    }
}
