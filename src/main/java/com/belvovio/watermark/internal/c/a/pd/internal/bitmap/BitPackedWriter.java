package com.belvovio.watermark.internal.c.a.pd.internal.bitmap;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.CodecOptions;
import com.belvovio.watermark.internal.io.DataStream;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;

/**
 * The base class for writers that pack pixels into bits.
 */
public abstract class BitPackedWriter extends RasterReaderBase {
    /// <summary>
    /// The unfinished data byte.
    /// </summary>
    private byte carryByte;

    /// <summary>
    /// Initializes a new instance of the <see cref="BitPackedWriter"/> class.
    /// </summary>
    /// <param name="source">The source header to write.</param>
    /// <param name="container">The stream to write to.</param>
    /// <param name="colorMap">The color map to use.</param>
    protected BitPackedWriter(BitmapImage source, DataStream container, CodecOptions colorMap) {
        super(source, container, colorMap);
    }

    /// <summary>
    /// Writes pixels to the stream.
    /// </summary>
    /// <param name="rect">
    /// The rectangle subject to write. With its data supposed to be available in the destination pixels set.
    /// </param>
    /// <param name="source">The pixels to write.</param>
    public void writeIntPixels(Rectangle2 rect, int[] source) {
        // carryByte keeps the byte shared by two horizontally adjacent bands from one call to the
        // next. Bands within one row range therefore have to be written left to right.
        ScanWindow window = computeLayout(rect);

        // allocate transport buffer
        byte[] packed = new byte[window.rowCount * rect.getHeight()];
        // A band that starts mid-byte shares its first byte with the previous band's last byte.
        // Seeding that byte from carryByte keeps the earlier bits.
        if (window.bitOffset != 0) {
            // restore uncommitted byte with 0 offset
            packed[0] = carryByte;
        }

        // pack into reserved space
        packInts(packed, source, rect, window);
        // If written now, the partial last byte would be overwritten by the next band. It is held
        // back and goes out with that band instead.
        if (!window.aligned) {
            // exclude limiting byte from saved block and store it in uncommitted register
            // to avoid losing its bits.
            --window.rowCount;
            carryByte = packed[packed.length - 1];
        }

        // write the block of data back to the stream
        writeRows(packed, window.rowCount, window.offset, window.stride, rect.getHeight());
    }

    /// <summary>
    /// Writes bytes to the stream.
    /// </summary>
    /// <param name="rect">
    /// The rectangle subject to write. With its data supposed to be available in the destination pixels set.
    /// </param>
    /// <param name="source">The bytes to write.</param>
    /// <param name="rowStride">Rows size in bytes.</param>
    public void writeBytes(Rectangle2 rect, byte[] source, int rowStride) {
        ScanWindow window = computeLayout(rect);
        // This overwrites the first byte of the caller's array.
        if (window.bitOffset != 0) {
            // restore uncommitted byte with 0 offset
            source[0] = carryByte;
        }

        // Same carry rule as in writeIntPixels, applied to the caller's buffer.
        if (!window.aligned) {
            // exclude limiting byte from saved block and store it in uncommitted register
            // to avoid losing its bits.
            --window.rowCount;
            carryByte = source[source.length - 1];
        }

        // write the block of data back to the stream
        writeRows(source, window.rowCount, window.offset, window.stride, rect.getHeight());
    }

    /// <summary>
    /// Pack pixels from int array to a buffer using the format-specified bit width per pixel.
    /// </summary>
    /// <param name="packed">A buffer to pack to.</param>
    /// <param name="src">The source pixels.</param>
    /// <param name="rect">The packed rectangle. All other parameters depend on it.</param>
    /// <param name="window">Limits and other data to make packing pixels easier.</param>
    protected abstract void packInts(byte[] packed, int[] src, Rectangle2 rect, ScanWindow window);

    private void writeRows(byte[] packed, int rowCount, long offset, long stride, int rows) {
        for (int i = 0; i < rows; i++) {
            // Rows are a stride apart and the stride can be negative, so each row needs its own
            // seek.
            getStream().seek(offset);
            getStream().write(packed, i * rowCount, rowCount);
            offset += stride;
        }
    }
}
