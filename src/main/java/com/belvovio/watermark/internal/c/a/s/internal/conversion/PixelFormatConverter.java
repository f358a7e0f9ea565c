package com.belvovio.watermark.internal.c.a.s.internal.conversion;

import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.PixelFormat;
import com.belvovio.watermark.internal.c.a.s.internal.colors.AttributeIndex;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.Palette;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.util.IntHelper2;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/**
 * The base class for all the pixel formats converters.
 */
public abstract class PixelFormatConverter
{
    /**
     * The source area.
     */
    public final ColorModel2 sourceDepthInfo = new ColorModel2();
    /**
     * The last destination bit index at the row.
     */
    public final int lastRowBitIndex;
    /**
     * The last destination byte index at the row.
     */
    public final int lastRowByteIndex;
    /**
     * The destination pixel format.
     */
    public final PixelFormat destinationFormat;
    /**
     * The destination bits per pixel.
     */
    public final int destinationBitsPerValue;
    /**
     * The destination bit index of the first pixel of the row.
     */
    public final int destinationRowBits;
    /**
     * The destination byte index of the first pixel of the row.
     */
    public final int destinationRowBytes;
    /**
     * The image height.
     */
    public final int height;
    /**
     * Size of the source line (stride).
     */
    public final int sourceLineSize;
    /**
     * The last destination byte index at the width point.
     */
    public final int lastWidthByteIndex;
    /**
     * The source pixel format.
     */
    public final PixelFormat sourceFormat;
    /**
     * The source bits per pixel.
     */
    public final int sourceBitsPerValue;
    /**
     * The image width.
     */
    public final int width;
    /**
     * The size of the destination line (stride).
     */
    public final int destinationLineSize;
    /**
     * The last source byte index at the row.
     */
    private final int lastSourceRowByteIndex;

    /**
     * Creates a new instance of the {@link PixelFormatConverter} class.
     *
     * @param width             The image width.
     * @param height            The image height.
     * @param sourceFormat      The source format.
     * @param sourceDepthInfo   The source pixel format depth information.
     * @param sourceLineSize    Size of the source line (stride).
     * @param destinationFormat The destination format.
     * @param destLineSize	    Size of the destination line (stride).
     */
    protected PixelFormatConverter(int width, int height, int sourceLineSize, PixelFormat sourceFormat,
        ColorModel2 sourceDepthInfo, PixelFormat destinationFormat, int destLineSize)
    {
        this.width = width;
        this.height = height;
        this.sourceLineSize = sourceLineSize;
        this.sourceFormat = sourceFormat;
        // The field is the converter's own instance, which receives the contents; the caller's
        // reference is not kept.
        sourceDepthInfo.copyTo( this.sourceDepthInfo);
        this.destinationLineSize = destLineSize;
        this.destinationFormat = destinationFormat;
        // destinationFormat is dereferenced here, so passing null fails with a
        // NullPointerException.
        this.destinationBitsPerValue = this.destinationFormat.getBitsPerPixel();
        // This is the depth info's channel count times the destination bits per pixel. For
        // example, 2 and 32 give 64 bits, which is 8 bytes.
        this.destinationRowBits = this.sourceDepthInfo.getX() * this.destinationBitsPerValue;
        // For example, a full width of 10 at 32 bits gives 319, which falls in byte 39.
        this.lastRowBitIndex = this.sourceDepthInfo.getRight() * this.destinationBitsPerValue - 1;
        this.destinationRowBytes = this.destinationRowBits / 8;
        this.lastRowByteIndex = this.lastRowBitIndex / 8;

        // The stride must cover the bytes from the row's first pixel to its last byte. With the
        // numbers above that is 39 - 8 + 1 = 32.
        int minLineSize = this.lastRowByteIndex - this.destinationRowBytes + 1;
        if (destLineSize < minLineSize)
        {
            throw new ArgumentOutOfRangeException("destinationLineSize",
                StringHelper.concatAll("Expected at least ", IntHelper2.toText(minLineSize),
                    " bytes for the line size, otherwise the destination data does not fit."));
        }

        this.sourceBitsPerValue = sourceFormat.getBitsPerPixel();

        // This rounds up to whole bytes; for example, 3 pixels at 4 bits need 12 bits, which is 2
        // bytes. It uses this.width, not the depth info's full width.
        int minSourceLineSize = (this.sourceBitsPerValue * this.width + 7) / 8;
        if (sourceLineSize < minSourceLineSize)
        {
            throw new ArgumentOutOfRangeException("lineSize", StringHelper.concatAll("Expected at least ",
                IntHelper2.toText(minSourceLineSize), " bytes for the line size, otherwise the source data does not fit."));
        }

        // countDestinationBytes relies on this value. For example, width 3 at 32 bits gives 95/8 =
        // 11.
        this.lastWidthByteIndex = (width * this.destinationBitsPerValue - 1) / 8;
        this.lastSourceRowByteIndex =
            (this.sourceDepthInfo.getRight() * this.sourceBitsPerValue - 1) / 8;
    }

    /**
     * Converts source pixel data to destination format.
     *
     * @param referenceDepthInfo The reference depth information.
     * @param data               The source data.
     * @param dataOffset         The source data offset.
     * @param outputData        The destination data.
     * @param outputDataOffset  The destination data offset.
     * @return The number of bytes written to the destination data.
     */
    public int convert(ColorModel2 referenceDepthInfo, byte[] data, int dataOffset, byte[] outputData, int outputDataOffset)
    {
        if (data == null)
            throw new ArgumentNullException("data");

        // This rejects an offset at or past the end, so empty data always throws.
        if (data.length - dataOffset <= 0)
        {
            throw new ArgumentOutOfRangeException("dataOffset", "Incorrect data offset.");
        }

        // This is true only when dataOffset is negative.
        if (data.length - dataOffset > data.length)
        {
            throw new ArgumentOutOfRangeException("dataOffset", "Incorrect data offset.");
        }

        if (outputData == null)
            throw new ArgumentNullException("outputData");

        // An offset equal to the length is accepted (zero free bytes); a negative offset or one
        // past the end throws.
        if (outputData.length - outputDataOffset < 0 || outputData.length - outputDataOffset > outputData.length)
        {
            throw new ArgumentOutOfRangeException("outputDataOffset", "Incorrect output data offset.");
        }

        int destinationDataIncrement = 0;

        // Only the overlap of this converter's area and the reference area is converted.
        ColorModel2 depthIntersection =
            ColorModel2.intersect(this.sourceDepthInfo.copy(), referenceDepthInfo.copy()).copy();

        int width = depthIntersection.getWidth();
        int height = depthIntersection.getHeight();

        // An empty overlap writes nothing and returns 0.
        if (width > 0 && height > 0)
        {
            // This bit count is also passed on as sourceBase.
            int sourceIncrementCorrection = depthIntersection.getX() * this.sourceBitsPerValue;
            int sourceIncrementCorrectionDiff = referenceDepthInfo.getX() * this.sourceBitsPerValue;

            // The difference is taken in whole bytes. For example, with 4-bit values, counts 3 and
            // 1 give 12/8 - 4/8 = 1.
            int destinationIncrementCorrection =
                (sourceIncrementCorrection / 8) - (sourceIncrementCorrectionDiff / 8);

            // Offset of the first intersected row relative to the reference area.
            int sourceOrigin = ((depthIntersection.getY() - referenceDepthInfo.getY()) * this.sourceLineSize);
            int sourceBase = sourceIncrementCorrection;
            int destBytesPerRow = this.countDestinationBytes(sourceBase, width, height);

            // The total size is checked before any row is written, so a short output buffer throws
            // without being partly overwritten.
            destinationDataIncrement = destBytesPerRow * height;
            if (outputData.length - outputDataOffset < destinationDataIncrement)
            {
                String message = StringHelper.format("Not enough data to convert to, expected {0} bytes but got only {1} free bytes",
                    TypeUtils.box(destinationDataIncrement),
                    TypeUtils.box(outputData.length - outputDataOffset));

                throw new ArgumentOutOfRangeException("outputData", message);
            }

            // Image offset corrections.
            int dataOffsetCorrection = sourceOrigin + destinationIncrementCorrection;

            this.convertRows(data, dataOffset + dataOffsetCorrection, sourceBase, width, height, outputData,
                outputDataOffset, destBytesPerRow);
        }

        // This is the destination byte count including any stride padding, or 0 when nothing
        // overlapped.
        return destinationDataIncrement;
    }

    /**
     * Expands a palette to the full bits per pixel.
     *
     * @param palette     The source palette.
     * @param bitsPerPixel The source bits per pixel.
     * @return Resulting palette which colors count depends on the bits per pixel.
     */
    protected static Palette expandPalette(Palette palette, int bitsPerPixel)
    {
        // For example, 4 bits gives 16 colours.
        int colorCount = (int)MathUtils.pow(2.0, bitsPerPixel);
        Palette result = palette;
        // A shorter palette is padded with zero entries. A palette with at least this many entries
        // is returned unchanged, not truncated.
        if (palette.getCount() < colorCount)
        {
            int[] entries = palette.getEntries();
            int[] colors = new int[colorCount];
            System.arraycopy(entries, 0, colors, 0, entries.length);
            result = new Palette(colors);
        }

        return result;
    }

    /**
     * Maps indexed values using the indexed converter and checks that every mapped value
     * lies inside the destination entries range.
     *
     * @param indexedColorConverter The indexed color converter.
     * @param sourceFormat          The source pixel format.
     * @param destinationFormat     The destination pixel format.
     * @param mapSize               The number of mapped values.
     * @param entriesCount          The number of destination entries.
     * @return The mapped values.
     */
    protected static byte[] mapIndexedValues(AttributeIndex indexedColorConverter, PixelFormat sourceFormat,
        PixelFormat destinationFormat, int mapSize, int entriesCount)
    {
        if (indexedColorConverter == null)
            throw new ArgumentNullException("indexedConverter");

        // The array starts zeroed and is filled in by map.
        byte[] fillValues = new byte[mapSize];

        indexedColorConverter.map(fillValues, sourceFormat, destinationFormat);

        for (int i = 0; i < mapSize; i++)
        {
            // The check compares unsigned byte values. With 16 entries, for example, only 0..15
            // pass and 200 throws.
            if ((fillValues[i] & 0xff) >= entriesCount)
            {
                throw new ArgumentOutOfRangeException("indexedConverter", StringHelper.concatAll(
                    "The converted value at map index ", IntHelper2.toText(i),
                    " is not valid since it goes out of destination entries range."));
            }
        }

        return fillValues;
    }

    /**
     * The core routine used for conversion. The source data array cannot be queried with width/height/offsets/strides,
     * it could be any data array. That's why all the needed attributes are passed directly into this routine.
     *
     * @param data            The source data.
     * @param dataOffset      The source data offset.
     * @param sourceBase      The source bit offset of the first pixel in a row.
     * @param width           The image width.
     * @param height          The image height.
     * @param dstData         The destination data.
     * @param dstDataOffset   The destination data offset.
     * @param destBytesPerRow Bytes per destination image row.
     */
    protected abstract void convertRows(byte[] data, int dataOffset, int sourceBase, int width, int height,
        byte[] dstData, int dstDataOffset, int destBytesPerRow);

    /**
     * Gets the number of destination bytes per row used after conversion of a row
     * starting at the given source bit.
     *
     * @param sourceBits Number of source bits before the first pixel. Must be an integer multiple of bits per
     *                      pixel of the source format.
     * @param width      The number of pixels in a row.
     * @param height     The number of rows.
     * @return Number of destination bytes per row.
     */
    protected int countDestinationBytes(int sourceBits, int width, int height)
    {
        // Example for a 32-bit destination with sourceBits=0 and width=3: destWidth=96,
        // startByte=0, endByte=95/8=11, so byteAmount=12.
        int destWidth = width * this.destinationBitsPerValue;
        int amountBitsPerRow = sourceBits / this.sourceBitsPerValue * this.destinationBitsPerValue;
        int startByte = amountBitsPerRow / 8;
        int endIndex = amountBitsPerRow + destWidth - 1;
        int endByte = (endIndex) / 8;
        int byteAmount = endByte - startByte + 1;
        // When the span starts at byte 0, ends at the full width's last byte and covers more than
        // one row, the whole stride is used. A single row returns only its exact bytes.
        boolean needLastDestByte = startByte == 0 && endByte == this.lastWidthByteIndex && height > 1;
        if (needLastDestByte)
            return this.destinationLineSize;

        // Number of destination values per source value.
        int valuesRatio = this.sourceBitsPerValue / this.destinationBitsPerValue;
        if (valuesRatio > 1)
        {
            int lastSourceByte = (sourceBits + (width * this.sourceBitsPerValue) - 1) / 8;
            // The last byte counts only if it closes a group of valuesRatio bytes or is the last
            // source byte of the row. For example, with a ratio of 2, byte 4 does not close a
            // group, so one byte is dropped.
            boolean whole = lastSourceByte % valuesRatio == valuesRatio - 1 || lastSourceByte == this.lastSourceRowByteIndex;
            if (!whole)
                byteAmount--;
        }

        return byteAmount;
    }
}
