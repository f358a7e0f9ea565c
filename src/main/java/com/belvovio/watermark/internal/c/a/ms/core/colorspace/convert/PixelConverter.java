package com.belvovio.watermark.internal.c.a.ms.core.colorspace.convert;

import com.belvovio.watermark.internal.drawing.graphics.PixelFormat;

/**
 * Base of the pixel converters: converts the pixels of a raster of one pixel format into the
 * lines of another. The source lines lie LineSize bytes apart and the destination lines
 * DestinationLineSize bytes apart; the pixel sizes are the bits per pixel of the two formats.
 */
public abstract class PixelConverter {
    /** Width of the converted raster, in pixels. */
    protected final int Width;
    /** Height of the converted raster, in lines. */
    protected final int Height;
    /** Bytes from one source line to the next. */
    protected final int LineSize;
    /** Bytes from one destination line to the next. */
    protected final int DestinationLineSize;
    /** Bits per source pixel. */
    protected final int SourcePixelSize;
    /** Bits per destination pixel. */
    protected final int DestinationPixelSize;
    /** Index in a destination line of the byte that holds the last pixel of the width. */
    protected final int RightmostDestinationByte;
    /** The source pixel format. */
    protected final PixelFormat sourceModel;
    /** The source pixel format (the same as sourceModel). */
    protected final PixelFormat sourceColorModel;
    /** The colour model that the converter writes. */
    protected final PixelFormat destinationColorModel;
    /** The destination pixel format. */
    protected final PixelFormat destinationModel;

    protected PixelConverter(int width, int height, int lineSize, PixelFormat source, PixelFormat colorModel, PixelFormat destination, int destinationLineSize) {
        this.Width = width;
        this.Height = height;
        this.LineSize = lineSize;
        this.DestinationLineSize = destinationLineSize;
        this.sourceModel = source;
        this.sourceColorModel = source;
        this.destinationColorModel = colorModel;
        this.destinationModel = destination;
        this.SourcePixelSize = source.getBitsPerPixel();
        this.DestinationPixelSize = destination.getBitsPerPixel();
        this.RightmostDestinationByte = (width * this.DestinationPixelSize + 7) / 8 - 1;
    }

    /**
     * Converts rowCount lines of pixelInRowCount pixels, the first starting startPixel bits into
     * the line that starts at input[inputOffset], into the lines from output[outputOffset] on.
     */
    protected abstract void convert(byte[] input, int inputOffset, int startPixel, int pixelInRowCount, int rowCount, byte[] output, int outputOffset, int destinationBytesPerLine);

    /** Converts the whole raster: Height lines of Width pixels. */
    public void convert(byte[] input, int inputOffset, byte[] output, int outputOffset) {
        convert(input, inputOffset, 0, Width, Height, output, outputOffset, DestinationLineSize);
    }
}
