/*
 * Expands a one-bit-per-pixel mask into a packed destination bitmap of up to 32 bits per pixel,
 * writing one of two colours for each mask bit. The constructor converts black and white into the
 * destination pixel format, each with the fill byte as its fourth input byte. It then precomputes,
 * for every possible mask byte, the packed bytes of that byte's eight pixels. writeRows walks the
 * mask row by row, looks up each mask byte in that table and splices the bits into the destination
 * rows. It merges the last partial byte of each row with what the destination already holds.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.bitmap2;

import com.belvovio.watermark.internal.c.a.pd.internal.colornames.NamedColors;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.dotnet.ms.system.MathHelper;
import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.PdfException;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;
import com.belvovio.watermark.internal.c.a.pd.internal.pixelconvert.PixelConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.pixelconvert.PixelConverterBase;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.AttributeIndex;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PixelFormat;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;

public class IndexedPixelWriter {
    /**
     * Single-bit masks indexed by bit position, least significant first; the table builder uses
     * them to test each bit of a mask byte.
     */
    private static final byte[] bitMasks = {0x01, 0x02, 0x04, 0x08, 0x10, 0x20, 0x40, (byte) 0x80};
    private final int bitsPerPixel;
    /**
     * One entry per mask byte value (256). Each entry holds the eight pixels of that byte packed
     * most significant first, which takes bitsPerPixel bytes.
     */
    private final byte[][] lookupTable;
    private final byte[] indexData;
    /**
     * Width of the mask in pixels, used as bits per mask row: mask offsets are computed in bits,
     * so rows are not padded to whole bytes.
     */
    private final int stride;
    private final AttributeIndex sourceBitmap;
    /**
     * Bytes per row of the destination bitmap, used to step from one destination row to the next.
     */
    private final int rowBytes;

    public IndexedPixelWriter(byte fillByte, byte[] indexData, Rectangle2 bounds, AttributeIndex sourceBitmap) {
        // A null or empty mask is refused before any conversion work is done.
        if (indexData == null || indexData.length == 0)
            throw new ArgumentNullException("bw1BppIndexedImage");
        this.rowBytes = sourceBitmap.getRowBytes();
        this.bitsPerPixel = sourceBitmap.getPixelFormat().getBitsPerPixel();
        // The pair must exist before the table, which packs element 0 for clear mask bits and
        // element 1 for set ones.
        this.lookupTable = buildLookupTable(computeColorPair(fillByte, sourceBitmap), this.bitsPerPixel);
        this.indexData = indexData;
        this.stride = bounds.getWidth();
        this.sourceBitmap = sourceBitmap;
    }

    /**
     * Converts black and white into the pixel format of attributes and returns them right-aligned
     * in ints, black first. Throws NotSupportedException above 32 bits per pixel, and PdfException
     * when the converter yields a byte count other than the pixel size.
     */
    public static int[] computeColorPair(byte fillByte, AttributeIndex attributes) {
        int pairCount = 2;
        int colorA = NamedColors.black();
        int colorB = NamedColors.white();
        int bitsPerPixel = attributes.getPixelFormat().getBitsPerPixel();
        if (bitsPerPixel > 32) {
            throw new NotSupportedException("The images with more than 32 bits per pixel are not supported.");
        }

        PixelFormat pixelFormat = PixelFormat.createRgb32Bpp();
        // Two 4-byte RGB inputs: bytes 0-2 hold black and bytes 4-6 hold white, each followed by
        // fillByte as its fourth byte.
        byte[] inputColors = new byte[8];
        inputColors[0] = (byte) ((colorA >> 16) & 0xFF);
        inputColors[1] = (byte) ((colorA >> 8) & 0xFF);
        inputColors[2] = (byte) (colorA & 0xFF);
        inputColors[3] = fillByte;
        inputColors[4] = (byte) ((colorB >> 16) & 0xFF);
        inputColors[5] = (byte) ((colorB >> 8) & 0xFF);
        inputColors[6] = (byte) (colorB & 0xFF);
        inputColors[7] = fillByte;

        // pairCount >> 1 gives a 1 by 1 region, so each convert call handles exactly one pixel.
        Rectangle2 region = new Rectangle2(0, 0, pairCount >> 1, pairCount >> 1);
        PixelConverterBase pixelConverter = PixelConverter.createConverter(
                1, 1, 4, null, pixelFormat,
                region.copy(), attributes.getPalette(), attributes.getPixelFormat(),
                4, // Yes, it is 4 bytes per pixel.
                attributes.getStride(), attributes.getBitmapData(),
                attributes.getColorKey(), attributes.getFlags());

        // Rounds up: 1 bpp gives 1 byte, 4 bpp gives 1, and 24 bpp gives 3.
        int bytesPerPixel = ((bitsPerPixel + 7) / 8);
        byte[] colorPair = new byte[bytesPerPixel * 2];
        int converted = pixelConverter.convert(region.copy(), inputColors, 0, colorPair, 0);
        if (converted != bytesPerPixel) {
            throw new PdfException("Cannot convert to destination file format.");
        }
        // The second call reads white at input offset 4 and writes it right after black in
        // colorPair.
        converted = pixelConverter.convert(region.copy(), inputColors, 4, colorPair, bytesPerPixel);
        if (converted != bytesPerPixel) {
            throw new PdfException("Cannot convert to destination file format.");
        }

        int[] result = new int[pairCount];
        // Converted sub-byte pixels sit in the high bits of their byte, and shifting right by the
        // unused low bits right-aligns them. At 1 bpp the shift is 7, so 0x80 becomes 1; at 4 bpp
        // it is 4, so 0xF0 becomes 0x0F. For multiples of 8 it comes out as 8 and is reset to 0.
        int shift = (8 - bitsPerPixel % 8);

        if (shift == 8)
            shift = 0;
        for (int j = 0; j < pairCount; j++) {
            int color = 0;
            for (int i = 0; i < bytesPerPixel; i++) {
                // Bytes are assembled big-endian, first byte most significant.
                color = (color << 8) | (colorPair[j * bytesPerPixel + i] & 0xff);
            }

            result[j] = color >> shift;
        }

        return result;
    }

    /**
     * Writes region, given in mask coordinates, into bytes, whose first row and column correspond
     * to rowRegion's top-left corner. Each destination row starts rowBytes after the previous one.
     */
    public void writeRows(Rectangle2 region, byte[] bytes, Rectangle2 rowRegion)
    {
        int width = region.getWidth();
        // Bit distance of region's left edge from the buffer's left edge; the next line rounds it
        // up to a byte index.
        int bitIndex = (region.getLeft() - rowRegion.getLeft()) * bitsPerPixel;
        int byteIndex = (bitIndex + 7) / 8;

        int rowOffset = (region.getTop() - rowRegion.getTop()) * rowBytes + byteIndex;

        for (int y = region.getTop(); y < region.getBottom(); y++) {
            // Bit position of the row's first pixel in the mask, split below into the mask byte
            // and the bit inside it.
            int offset = region.getLeft() + y * this.stride;
            int startBit = offset % 8;
            int byteOffset = offset / 8;

            int dataIdx = rowOffset;
            int bitsLeft = width;
            int bitsWritten = 0;

            int value = 0;
            int idx = 0;
            int bitNum = 0;

            // The start bit translated into the lookup entry: byteIndex is the entry byte, and
            // bitsRemaining is the number of leading bits of that byte to skip.
            bitIndex = startBit * this.bitsPerPixel;
            byteIndex = bitIndex / 8;
            int bitsRemaining = bitIndex % 8;

            // Keep the bits that precede the region in the first byte of the row.
            int bwPixel = (region.getLeft() * bitsPerPixel) % 8;
            if (bwPixel != 0) {
                value = (byte) ((bytes[dataIdx] & 0xFF) & ~((256 >> bwPixel) - 1)) & 0xFF;
                bitsWritten = bwPixel;
            }

            // The first chunk is limited to the rest of the current mask byte. Later chunks take
            // up to eight pixels, one whole mask byte each.
            int bitsNeeded = MathHelper.min(8 - startBit, bitsLeft);
            while (bitsNeeded > 0) {
                byte[] src = lookupTable[indexData[byteOffset] & 0xFF];

                // value gathers output bits left-aligned at bit 31, and dstShift places the next
                // lookup byte right after the bits already pending.
                int dstShift = 24 - bitsWritten;
                // idx counts the destination bits still to take from this lookup entry.
                idx = bitsNeeded * this.bitsPerPixel;

                do {
                    int src1 = byteIndex++;
                    int src2 = bitsRemaining;

                    int val = src[src1] & 0xFF;
                    // Shifting left discards the entry bits that belong to pixels before the start
                    // bit.
                    int slide = (byte) (val << src2) & 0xFF;

                    value |= slide << dstShift;
                    bitsWritten += 8 - bitsRemaining;
                    dstShift = 24 - bitsWritten;

                    idx -= 8 - bitsRemaining;
                    bitsRemaining = 0;

                    // An overshoot past the chunk's last pixel is subtracted, so only the chunk's
                    // own bits count as written.
                    if (idx < 0) {
                        bitsWritten += idx;
                    }

                    // Whole bytes are flushed once more than 24 bits are pending or the chunk is
                    // finished, leaving fewer than eight bits in value.
                    if (bitsWritten > 24 || idx <= 0) {
                        while (bitsWritten >= 8) {
                            bytes[dataIdx++] = (byte) (value >> 24);
                            value <<= 8;
                            bitsWritten -= 8;
                        }

                        dstShift = 24 - bitsWritten;
                    }
                } while (idx > 0);

                bitsLeft -= bitsNeeded;
                bitsNeeded = MathHelper.min(8, bitsLeft);
                byteIndex = 0;
                byteOffset++;
            }

            // Trace for 1 bpp, a region starting at mask bit 0, width 3: one lookup byte adds 8
            // bits, idx becomes -5 and bitsWritten drops to 3, so nothing is flushed. Here num is
            // 0x1F, so the top three destination bits come from value and the low five are kept.
            if (bitsWritten > 0) {
                bitNum = 8;
                bitsRemaining = bitNum - bitsWritten;
                int num = (1 << bitsRemaining) - 1;
                bytes[dataIdx] = (byte) (((bytes[dataIdx] & 0xFF) & num) | (value >> 24 & ~num));
            }

            rowOffset += rowBytes;
        }
    }

    /**
     * For each mask byte, bit 0 picks the first pixel and bit 7 the last; a clear bit selects
     * availableColorPairs[0] and a set bit element 1. Pixels are packed most significant first, so
     * at 1 bpp with pair {0,1}, mask byte 0x01 yields 0x80.
     */
    private static byte[][] buildLookupTable(int[] availableColorPairs, int bitsPerPixel) {
        byte[][] table = new byte[256][];

        // Equals bitsPerPixel: eight pixels of bitsPerPixel bits each.
        int lookupLength = (8 * bitsPerPixel + 7) / 8;

        for (int i = 0; i < 256; i++) {
            table[i] = new byte[lookupLength];
            int total = 0;
            int j = 0;
            int idx = 0;
            for (int bit = 0; bit < 8; bit++) {
                int num = availableColorPairs[(i & (bitMasks[bit] & 0xFF)) >> bit];
                // Left-aligns the pixel just below the j bits already pending in total.
                total |= num << (32 - bitsPerPixel - j);
                j += bitsPerPixel;

                // Emits every complete byte, leaving fewer than eight pending bits for the next
                // pixel.
                while (j >= 8) {
                    table[i][idx++] = (byte) (total >> 24);
                    j -= 8;
                    total <<= 8;
                }
            }

            if (j > 0) {
                table[i][idx] = (byte) (total >> 24);
            }
        }

        return table;
    }
}
