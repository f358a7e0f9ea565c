/*
 * The constructor converts two fixed colors to the source image's pixel format and expands every
 * possible index byte into a table entry holding its eight pixels packed at that depth. writeRows
 * walks each rectangle row and takes runs of up to eight pixels from the table entry of each index
 * byte. It streams their bits through a 32-bit accumulator into the destination, merging with
 * existing destination bits at unaligned row edges.
 */
package com.belvovio.watermark.internal.c.a.i.t.palette;

import com.belvovio.watermark.internal.drawing.graphics.PixelFormat;
import com.belvovio.watermark.internal.drawing.graphics.imaging.RasterImage;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;
import com.belvovio.watermark.internal.exceptions.SystemException;
import com.belvovio.watermark.internal.c.a.i.t.color.PixelConverter;
import com.belvovio.watermark.internal.c.a.i.t.color.PixelTransformFactory;
import com.belvovio.watermark.internal.util.Operators;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.MathUtil;
import com.belvovio.watermark.internal.drawing.graphics.imaging.system.tiling.ColorTransform;

/// Converts 1 bit per pixel image data to the pixel format
/// of a raster image.
public class IndexedImageConverter {
    private static final byte[] bitMasks = {0x01, 0x02, 0x04, 0x08, 0x10, 0x20, 0x40, (byte) 0x80};

    private final RasterImage sourceImage;
    private final int width;
    private final int lineSize;
    private final int bitsPerPixel;
    private final byte[] indexData;
    private final byte[][] lookupTable;

    /**
     * Width comes from rectangle and serves as the row stride of indexData in pixels; null or
     * empty indexData throws ArgumentException.
     */
    public IndexedImageConverter(byte alphaComponent, byte[] indexData, Rectangle2 rectangle,
                                 RasterImage sourceImage, Object colorTable) {
        if (indexData == null || indexData.length == 0) {
            throw new ArgumentException("bw1BppIndexedImage");
        }

        this.lineSize = sourceImage.getLineSize();
        this.bitsPerPixel = sourceImage.getPixelFormat().getBitsPerPixel();
        this.lookupTable = buildLookupTable(
                computeColorPair(alphaComponent, sourceImage, colorTable), this.bitsPerPixel);
        this.indexData = indexData;
        this.width = rectangle.getWidth();
        this.sourceImage = sourceImage;
    }

    /// Writes the data for specified rectangle into the destination buffer
    /// in the pixel format of the source image.
    /// rect – The rectangle to select.
    /// destBuffer - The buffer to write to.
    /// destBounds - The bounds of the destination buffer.
    public void writeRows(Rectangle2 rect, byte[] destBuffer, Rectangle2 destBounds) {
        int rectWidth = rect.getWidth();

        int dstIndex = ((rect.getLeft() - destBounds.getLeft()) * bitsPerPixel + 7) / 8 +
                (rect.getTop() - destBounds.getTop()) * lineSize;

        for (int ysrc = rect.getTop(); ysrc < rect.getBottom(); ysrc++) {
            // n is the pixel's linear index in indexData, then split into a byte index and a bit
            // position. For example, left 3, row 2 and width 10 give n 23, which is byte 2 at bit
            // 7, so the first span holds one pixel.
            int n = rect.getLeft() + ysrc * width;
            int srcShift = n % 8;
            n /= 8;

            int tempIndex = dstIndex;
            int tempValue = 0;
            int tempCount = 0;

            int srcRemain = rectWidth;
            int srcSpan = MathUtil.min(8 - srcShift, srcRemain);

            // Locates where that pixel starts inside the table entry: at 4 bits per pixel,
            // srcShift 3 gives bit offset 12, which is entry byte 1 at bit 4.
            int bitOffset = srcShift * bitsPerPixel;
            int bitOffsetMod = bitOffset % 8;
            int bitOffsetDiv = bitOffset / 8;

            if ((rect.getLeft() * bitsPerPixel) % 8 != 0) {
                // Keeps the leading bits of the current destination byte.
                byte dstVal = destBuffer[tempIndex];
                // At 4 bits per pixel and left 1 the mask is 0x0F, so the high nibble survives and
                // tempCount starts at 4.
                int dstMask = (0x100 >> (rect.getLeft() * bitsPerPixel) % 8) - 1;
                dstVal = (byte) (Operators.castToInt32(Byte.valueOf(dstVal), 6) & ~dstMask);
                tempValue = Operators.castToInt32(Byte.valueOf(dstVal), 6);
                tempCount = (rect.getLeft() * bitsPerPixel) % 8;
            }

            // tempValue holds the pending output bits left-aligned at bit 31, and tempCount counts
            // them; each table byte is placed just below the pending bits.
            while (srcSpan > 0) {
                byte[] bits = lookupTable[Operators.castToInt32(Byte.valueOf(indexData[n]), 6)];
                int shiftCount = 24 - tempCount;
                int writeBits = srcSpan * bitsPerPixel;
                do {
                    tempValue |= Operators.castToInt32(Byte.valueOf((byte) (Operators.castToInt32(
                            Byte.valueOf(bits[bitOffsetDiv++]), 6) << bitOffsetMod)), 6) << shiftCount;
                    // Only the first table byte of a span can start mid-byte, so every later byte
                    // contributes all eight bits.
                    int processedBits = 8 - bitOffsetMod;
                    tempCount += processedBits;
                    shiftCount = 24 - tempCount;
                    bitOffsetMod = 0;
                    writeBits -= processedBits;
                    // Overshoot from the last table byte is dropped from the count, so those bits
                    // get overwritten. At 1 bit per pixel, a 3-pixel span leaves writeBits at -5
                    // and tempCount grows by only 3.
                    if (writeBits < 0) {
                        tempCount += writeBits;
                    }
                    if (tempCount > 24 || writeBits <= 0) {
                        // Whole bytes are flushed from the top once more than 24 bits are pending
                        // or the span is done, which leaves fewer than 8 bits behind.
                        while (tempCount >= 8) {
                            destBuffer[tempIndex++] = (byte) (tempValue >> 24);
                            tempValue <<= 8;
                            tempCount -= 8;
                        }
                        shiftCount = 24 - tempCount;
                    }
                } while (writeBits > 0);

                srcRemain -= srcSpan;
                // After the first, possibly partial, source byte, each source byte supplies up to
                // eight pixels starting at bit 0 of its table entry.
                srcSpan = MathUtil.min(8, srcRemain);
                bitOffsetDiv = 0;
                n++;
            }

            if (tempCount > 0) {
                // Merges the remaining bits with the trailing bits of the destination byte.
                byte dstVal = destBuffer[tempIndex];
                int tempVal = tempValue;
                // With 3 bits pending the mask is 0x1F, so the destination's low five bits are
                // kept.
                int dstMask = (1 << 8 - tempCount) - 1;
                dstVal = (byte) (Operators.castToInt32(Byte.valueOf(dstVal), 6) & dstMask);
                tempVal = tempVal >> 24 & ~dstMask;
                destBuffer[tempIndex] = (byte) (Operators.castToInt32(Byte.valueOf(dstVal), 6) | tempVal);
            }

            dstIndex += lineSize;
        }
    }

    /**
     * Builds two 4-byte source pixels from bits 16-23, 8-15 and 0-7 of the fixed colors plus the
     * given alpha. It converts each as a 1x1 image to the raster image's format and throws
     * SystemException unless each conversion yields exactly pixelSize bytes.
     */
    public static int[] computeColorPair(byte alphaComponent, RasterImage rasterImage, Object colorTable) {
        int pairSize = 2;
        int color0 = ColorTransform.firstColor();
        int color1 = ColorTransform.secondColor();

        int pixelBits = rasterImage.getPixelFormat().getBitsPerPixel();
        if (pixelBits > 32) {
            throw new NotSupportedException("The images with more than 32 bits per pixel are not supported.");
        }

        PixelFormat argb = PixelFormat.rgb32Bpp();

        byte[] srcBuffer = new byte[4 * pairSize];
        srcBuffer[0] = (byte) ((color0 >> 16) & 0xff);
        srcBuffer[1] = (byte) ((color0 >> 8) & 0xff);
        srcBuffer[2] = (byte) (color0 & 0xff);
        srcBuffer[3] = alphaComponent;
        srcBuffer[4] = (byte) ((color1 >> 16) & 0xff);
        srcBuffer[5] = (byte) ((color1 >> 8) & 0xff);
        srcBuffer[6] = (byte) (color1 & 0xff);
        srcBuffer[7] = alphaComponent;

        Rectangle2 rectangle = new Rectangle2(0, 0, 1, 1);
        PixelConverter converter = PixelTransformFactory.create(1, 1, 4, null, argb,
                rectangle.toRectangle(), rasterImage.getPalette(), rasterImage.getPixelFormat(),
                4, rasterImage.getDitheringMethod(), rasterImage.getColorTable(),
                rasterImage.getColorMap(), rasterImage.getFallbackIndex(), colorTable);

        int pixelSize = (pixelBits + 7) / 8;
        byte[] values = new byte[pairSize * pixelSize];

        if (converter.convert(rectangle.toRectangle(), srcBuffer, 0, values, 0) != pixelSize)
            throw new SystemException("Cannot convert to destination file format.");

        if (converter.convert(rectangle.toRectangle(), srcBuffer, 4, values, pixelSize) != pixelSize)
            throw new SystemException("Cannot convert to destination file format.");

        int[] colors = new int[pairSize];
        // Bytes are read big-endian, then shifted right so that a sub-byte format keeps only its
        // top bits. For example, 4 bits per pixel gives pixelSize 1 and shift 4, while 24 bits per
        // pixel gives shift 0.
        int shift = 8 - pixelBits % 8;
        if (shift == 8) {
            shift = 0;
        }
        for (int i = 0; i < pairSize; i++) {
            int v = 0;
            for (int j = 0; j < pixelSize; j++) {
                v = (v << 8) | Operators.castToInt32(Byte.valueOf(values[j + i * pixelSize]), 6);
            }
            colors[i] = v >> shift;
        }
        return colors;
    }

    /**
     * Each of the 256 entries holds eight pixels of the given width, packed most significant
     * first, with pixel m taken from bit m of the index. At 4 bits per pixel, index 0x01 starts
     * with the second color's nibble, followed by seven of the first color's.
     */
    private static byte[][] buildLookupTable(int[] colors, int bits) {
        byte[][] table = new byte[256][];
        int countBytes = (8 * bits + 7) / 8;

        for (int i = 0; i < 256; i++) {
            table[i] = new byte[countBytes];
            int index = 0;
            int len = 0;
            int mask = 0;
            for (int m = 0; m != 8; m++) {
                int nibble = colors[(i & Operators.castToInt32(Byte.valueOf(bitMasks[m]), 6)) >> m];
                mask |= nibble << (32 - bits - len);
                len += bits;
                while (len >= 8) {
                    table[i][index++] = (byte) (mask >> 24);
                    mask <<= 8;
                    len -= 8;
                }
            }

            if (len > 0) {
                table[i][index] = (byte) (mask >> 24);
            }
        }
        return table;
    }
}
