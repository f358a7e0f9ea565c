package com.belvovio.watermark.internal.c.a.s.internal.conversion;

import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.PixelFormat;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.Palette;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

/**
 * The base class for indexed color pixel formats conversion. Use indexed pixel data and palette
 * to convert pixels.
 */
public abstract class PaletteIndexedConverter extends PixelFormatConverter
{
    /**
     * The value equals to the number of destination bytes per one indexed source value.
     */
    protected final int destinationBytesPerValue;
    /**
     * The number of destination values per one source value.
     */
    protected final int destinationPerSourceRatio;
    /**
     * The source values per byte.
     */
    protected final int sourceValuesPerByte;
    /**
     * The maximum value of a source pixel.
     */
    protected final int maxSourceValue;
    /**
     * The source data's palette.
     */
    protected final Palette sourcePalette;
    /**
     * This table is built on the first convertRows call and reused by every later call.
     */
    private byte[][] fillTable;

    /**
     * Creates a new instance of {@link PaletteIndexedConverter} class.
     * @param width The image width.
     * @param height The image height.
     * @param sourceFormat The source format.
     * @param sourceDepthInfo The source pixel format depth information.
     * @param destinationFormat The destination format.
     * @param sourcePalette The source palette.
     * @param sourceLineSize Size of the image row (stride) in bytes in the source data array.
     * @param destLineSize Size of the image row (stride) in bytes in the destination data array.
     */
    protected PaletteIndexedConverter(int width, int height, int sourceLineSize, PixelFormat sourceFormat,
        ColorModel2 sourceDepthInfo, PixelFormat destinationFormat, int destLineSize, Palette sourcePalette)
    {
        super(width, height, sourceLineSize, sourceFormat, sourceDepthInfo.copy(), destinationFormat, destLineSize);
        if (sourcePalette == null)
            throw new ArgumentNullException("sourcePalette");

        this.sourcePalette = sourcePalette;

        // For example, 4 bits per value gives 2^4 - 1 = 15.
        this.maxSourceValue = (int) MathUtils.pow(2.0, this.sourceBitsPerValue) - 1;
        // This is integer division: 1, 2 and 4 bits give 8, 4 and 2 values per byte, and anything
        // wider than 8 bits gives 0.
        this.sourceValuesPerByte = 8 / this.sourceBitsPerValue;
        // For example, a 32-bit destination with a 4-bit source gives 8.
        this.destinationPerSourceRatio = this.destinationBitsPerValue / this.sourceBitsPerValue;
        // For example, a 32-bit destination gives 4 bytes per value.
        this.destinationBytesPerValue = this.destinationBitsPerValue / 8;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void convertRows(byte[] data, int dataOffset, int sourceBase, int width, int height, byte[] dstData,
        int dstDataOffset, int destBytesPerRow)
    {
        byte[][] palette = this.fillTable;
        if (palette == null)
        {
            // The palette is first padded to 2^bits entries so every possible index has a colour.
            // The table is indexed by a whole source byte, 0..255, and each entry holds the
            // destination bytes for every value packed into that byte.
            palette = this.createLookupTable(
                this.expandPalette(this.sourcePalette, this.sourceBitsPerValue).getEntries());
            this.fillTable = palette;
        }

        for (int y = 0; y < height; y++)
        {
            // end is the bit just past the row's last pixel. For example, sourceBase=4, width=3
            // and 4 bits give end=16 and fullSourceBytes=(15/8)-(4/8)+1=2.
            int end = sourceBase + width * this.sourceBitsPerValue;
            int fullSourceBytes = (end - 1) / 8 - sourceBase / 8 + 1;
            int srcBit = sourceBase;
            // destPosition restarts for every row, and the row start itself advances through
            // dstDataOffset.
            int destPosition = 0;
            // Destination offset of the first value inside the first source byte.
            int srcShift = sourceBase % 8 / this.sourceBitsPerValue * this.destinationBytesPerValue;

            for (int i = 0; i < fullSourceBytes; i++)
            {
                // Lookup table entry for the whole source byte; only the values inside the row are copied.
                byte[] sourceFill = palette[data[i + this.sourceLineSize * y + dataOffset] & 0xFF];

                // This counts the bits up to the next byte boundary, or up to the row end if that
                // comes first. With srcBit=4 and end=16 it gives min(8,16)-4 = 4 bits, which is
                // one 4-bit value.
                int processedBits = MathUtils.minInt((srcBit + 8) / 8 * 8, end) - srcBit;
                int processedValues = processedBits / this.sourceBitsPerValue;

                int count = processedValues * this.destinationBytesPerValue;
                // Only the values that belong to this row are copied out of the table entry,
                // starting srcShift bytes in.
                System.arraycopy(sourceFill, srcShift, dstData, dstDataOffset + destPosition, count);
                srcBit += processedValues * this.sourceBitsPerValue;
                // Only the first byte of a row can start partway through, so later bytes copy from
                // the start of their table entry.
                srcShift = 0;
                destPosition += count;
            }

            // Rows are placed destBytesPerRow apart in the destination.
            dstDataOffset += destBytesPerRow;
        }
    }

    /**
     * Creates the lookup table, used to populate data to destination array for every possible value in an indexed image line.
     * @param fillValues  The color equivalents for indexed image values.
     * @return Populated lookup table.
     */
    protected abstract byte[][] createLookupTable(int[] fillValues);
}
