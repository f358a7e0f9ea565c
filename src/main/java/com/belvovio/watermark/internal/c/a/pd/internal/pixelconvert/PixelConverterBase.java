/*
 * Pixel rows are converted between formats by decoding each source pixel into one packed ARGB int
 * and encoding that int into the destination format. configure must run before convert or
 * getSourceBits, since both read the formats it stores and a null format fails at once. convert
 * walks the rectangle row by row and column by column, calling read and then write for every
 * pixel. sample and putSample handle pixels narrower than a byte, and the static helpers do the
 * colour arithmetic. Subclasses reach the stored settings through the protected getters.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.pixelconvert;

import com.belvovio.watermark.internal.c.a.pd.internal.imaging.BufferPool;
import com.belvovio.watermark.internal.c.a.pd.internal.imaging.DataSource;
import com.belvovio.watermark.internal.c.a.pd.internal.exceptions.ConverterException;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.CodecOptions;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PixelFormat;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;

/**
 * Converts pixel rows from one pixel format to another, pixel by pixel through 32-bit ARGB. The
 * formats go by their colour type and bits: colour type 1 is the .NET GDI order (indexed up to 8
 * bits through the palette, 16 bits X1R5G5B5 little-endian, 24 bits B, G, R, 32 bits B, G, R, A),
 * 2 is R, G, B[, A], 0 gray[, alpha], 3 YCbCr (JFIF), 4 CMYK, 5 YCCK. Sub-byte pixels are packed
 * from the high bits of a byte.
 */
public abstract class PixelConverterBase {
    private int width;
    private int height;
    private int sourceStride;
    private CodecOptions sourcePalette;
    private PixelFormat sourceFormat;
    private Rectangle2 sourceRect;
    private CodecOptions destinationPalette;
    private PixelFormat destinationFormat;
    /**
     * convert steps between destination rows by the larger of this value and the packed row
     * length, so zero or a smaller stride gives rows packed back to back.
     */
    private int destinationStride;
    private int decodingKind;
    private DataSource options;
    private BufferPool conversionInfo;
    private int transparentIndex;

    protected PixelConverterBase() {
    }

    /**
     * Sets up a conversion: the source image's size and row stride, the source and destination
     * palettes and formats, the source rectangle, the destination row stride and the conversion's
     * other settings.
     */
    public void configure(int width, int height, int sourceStride, CodecOptions sourcePalette, PixelFormat sourceFormat,
                          Rectangle2 sourceRect, CodecOptions destinationPalette, PixelFormat destinationFormat,
                          int destinationStride, int decodingKind, DataSource options, BufferPool conversionInfo,
                          int transparentIndex) {
        // Each argument is stored as given, with no checks; a later call replaces every setting.
        this.width = width;
        this.height = height;
        this.sourceStride = sourceStride;
        this.sourcePalette = sourcePalette;
        this.sourceFormat = sourceFormat;
        this.sourceRect = sourceRect;
        this.destinationPalette = destinationPalette;
        this.destinationFormat = destinationFormat;
        this.destinationStride = destinationStride;
        this.decodingKind = decodingKind;
        this.options = options;
        this.conversionInfo = conversionInfo;
        this.transparentIndex = transparentIndex;
    }

    /**
     * The bits of a source pixel.
     */
    protected int getSourceBits() {
        return this.sourceFormat.getBitsPerPixel();
    }

    /**
     * The bytes from one destination row to the next.
     */
    protected int getDestinationStride() {
        return this.destinationStride;
    }

    public int getDecodingKind() {
        return this.decodingKind;
    }

    public int getTransparentIndex() {
        return this.transparentIndex;
    }

    /**
     * Converts the rectangle's pixels: the source rows (the source bytes from the offset shared
     * evenly among the rectangle's rows, the first pixel at the bit the rectangle's left edge
     * falls on) into destination rows of the destination stride from the offset, each packed from
     * its first bit. Gives the bytes written.
     */
    public int convert(Rectangle2 rect, byte[] src, int srcOffset, byte[] dst, int dstOffset) {
        int rows = rect.getHeight();
        int columns = rect.getWidth();
        if (rows <= 0 || columns <= 0) {
            return 0;
        }
        int sourceBits = this.sourceFormat.getBitsPerPixel();
        int destinationBits = this.destinationFormat.getBitsPerPixel();
        // The source row length comes from the bytes after the offset divided by the row count,
        // not from the stored stride: 96 bytes over 3 rows gives 32 per row, and any remainder
        // bytes are never read.
        int sourceRowBytes = (src.length - srcOffset) / rows;
        // A packed destination row is rounded up to whole bytes: 5 columns of 4 bits are 20 bits,
        // so (20 + 7) / 8 = 3 bytes.
        int destinationRowBytes = (columns * destinationBits + 7) / 8;
        int destinationStep = Math.max(this.destinationStride, destinationRowBytes);
        // The source row is taken to start at the byte holding the left edge, so only the bit
        // within that byte is kept: left 3 at 4 bits gives bit 12, and 12 % 8 = 4 is the low
        // nibble.
        int firstBit = (rect.getLeft() * sourceBits) % 8;
        for (int y = 0; y < rows; y++) {
            int sourceRow = srcOffset + y * sourceRowBytes;
            int destinationRow = dstOffset + y * destinationStep;
            for (int x = 0; x < columns; x++) {
                int argb = read(src, sourceRow, firstBit + x * sourceBits);
                write(dst, destinationRow, x * destinationBits, argb);
            }
        }
        // The count covers packed rows only, not stride padding: 3 rows of 3 bytes give 9 even
        // when the stride is 8.
        return rows * destinationRowBytes;
    }

    private int read(byte[] data, int row, int bit) {
        PixelFormat format = this.sourceFormat;
        int bits = format.getBitsPerPixel();
        int at = row + bit / 8;
        switch (format.getColorType()) {
            case 0:
                // 16-bit gray is a gray byte followed by an alpha byte.
                if (bits == 16) {
                    int gray = data[at] & 0xFF;
                    return (data[at + 1] & 0xFF) << 24 | gray << 16 | gray << 8 | gray;
                }
                int level = sample(data, row, bit, bits);
                // Narrow levels are stretched to 0..255: a 4-bit level 10 becomes 10 * 255 / 15 =
                // 170.
                int gray = bits == 8 ? level : level * 255 / ((1 << bits) - 1);
                return 0xFF000000 | gray << 16 | gray << 8 | gray;
            case 1:
                if (bits <= 8) {
                    int index = sample(data, row, bit, bits);
                    // With no palette, or an index at or past its count, the index falls back to a
                    // gray ramp.
                    if (this.sourcePalette != null && index < this.sourcePalette.getCount()) {
                        return this.sourcePalette.toColor(index);
                    }
                    int ramp = index * 255 / ((1 << bits) - 1);
                    return 0xFF000000 | ramp << 16 | ramp << 8 | ramp;
                }
                if (bits == 16) {
                    // The two bytes are read little-endian and the top bit is ignored; each 5-bit
                    // channel is widened.
                    int value = (data[at] & 0xFF) | (data[at + 1] & 0xFF) << 8;
                    return 0xFF000000 | widen((value >> 10) & 0x1F) << 16 | widen((value >> 5) & 0x1F) << 8 | widen(value & 0x1F);
                }
                // 24-bit pixels are always read as opaque.
                int alpha = bits == 32 ? (data[at + 3] & 0xFF) : 0xFF;
                return alpha << 24 | (data[at + 2] & 0xFF) << 16 | (data[at + 1] & 0xFF) << 8 | (data[at] & 0xFF);
            case 2:
                // Alpha is read only at 32 bits; any other size is read as three colour bytes.
                int a = bits == 32 ? (data[at + 3] & 0xFF) : 0xFF;
                return a << 24 | (data[at] & 0xFF) << 16 | (data[at + 1] & 0xFF) << 8 | (data[at + 2] & 0xFF);
            case 3:
                // K is passed as 0, so plain YCbCr is never darkened.
                return fromYcc(data[at] & 0xFF, data[at + 1] & 0xFF, data[at + 2] & 0xFF, 0);
            case 4:
                return fromCmyk(data[at] & 0xFF, data[at + 1] & 0xFF, data[at + 2] & 0xFF, data[at + 3] & 0xFF);
            case 5:
                return fromYcc(data[at] & 0xFF, data[at + 1] & 0xFF, data[at + 2] & 0xFF, data[at + 3] & 0xFF);
            default:
                throw new ConverterException("The source pixel format is not known: " + format);
        }
    }

    private void write(byte[] data, int row, int bit, int argb) {
        PixelFormat format = this.destinationFormat;
        int bits = format.getBitsPerPixel();
        int at = row + bit / 8;
        // The unsigned shift keeps alpha in 0..255 even when the top bit is set.
        int alpha = argb >>> 24;
        int r = (argb >> 16) & 0xFF;
        int g = (argb >> 8) & 0xFF;
        int b = argb & 0xFF;
        switch (format.getColorType()) {
            case 0:
                // Weighted luma with rounding: pure red (255, 0, 0) gives (76245 + 500) / 1000 =
                // 76.
                int gray = (r * 299 + g * 587 + b * 114 + 500) / 1000;
                if (bits == 16) {
                    data[at] = (byte) gray;
                    data[at + 1] = (byte) alpha;
                } else {
                    // Narrow gray is scaled down and truncated: gray 200 at 2 bits gives 200 * 3 /
                    // 255 = 2.
                    putSample(data, row, bit, bits, bits == 8 ? gray : gray * ((1 << bits) - 1) / 255);
                }
                return;
            case 1:
                if (bits <= 8) {
                    // Without a destination palette the index is the luma scaled to the bit depth,
                    // mirroring the ramp that read uses.
                    int index = this.destinationPalette != null
                            ? this.destinationPalette.toIndex(argb)
                            : ((r * 299 + g * 587 + b * 114 + 500) / 1000) * ((1 << bits) - 1) / 255;
                    putSample(data, row, bit, bits, index);
                    return;
                }
                if (bits == 16) {
                    // Each channel keeps its top 5 bits and the unused top bit stays 0: red 255
                    // becomes 31 << 10.
                    int value = (r >> 3) << 10 | (g >> 3) << 5 | (b >> 3);
                    data[at] = (byte) value;
                    data[at + 1] = (byte) (value >> 8);
                    return;
                }
                data[at] = (byte) b;
                data[at + 1] = (byte) g;
                data[at + 2] = (byte) r;
                if (bits == 32) {
                    data[at + 3] = (byte) alpha;
                }
                return;
            case 2:
                data[at] = (byte) r;
                data[at + 1] = (byte) g;
                data[at + 2] = (byte) b;
                if (bits == 32) {
                    data[at + 3] = (byte) alpha;
                }
                return;
            case 3:
                toYcc(data, at, r, g, b);
                return;
            case 4:
            case 5:
                int k = 255 - Math.max(r, Math.max(g, b));
                // Pure black (K 255) sets C, M and Y to 0 so the divisor 255 - K is never zero;
                // orange (255, 128, 0) gives K 0, C 0, M 127, Y 255.
                int c = k == 255 ? 0 : (255 - r - k) * 255 / (255 - k);
                int m = k == 255 ? 0 : (255 - g - k) * 255 / (255 - k);
                int y = k == 255 ? 0 : (255 - b - k) * 255 / (255 - k);
                if (format.getColorType() == 4) {
                    data[at] = (byte) c;
                    data[at + 1] = (byte) m;
                    data[at + 2] = (byte) y;
                } else {
                    // YCCK stores the inverted C, M and Y as YCbCr, with K in the fourth byte as
                    // for CMYK.
                    toYcc(data, at, 255 - c, 255 - m, 255 - y);
                }
                data[at + 3] = (byte) k;
                return;
            default:
                throw new ConverterException("The destination pixel format is not known: " + format);
        }
    }

    /**
     * Pixels are packed from the high bit and must not cross a byte: byte 0xB4 at bit 2 with 2
     * bits gives (180 >> 4) & 3 = 3.
     */
    private static int sample(byte[] data, int row, int bit, int bits) {
        int value = data[row + bit / 8] & 0xFF;
        return (value >> (8 - bits - bit % 8)) & ((1 << bits) - 1);
    }

    /**
     * Only the pixel's own bits are cleared and set, so neighbouring pixels in the same byte keep
     * their values.
     */
    private static void putSample(byte[] data, int row, int bit, int bits, int value) {
        int at = row + bit / 8;
        int shift = 8 - bits - bit % 8;
        int mask = ((1 << bits) - 1) << shift;
        data[at] = (byte) ((data[at] & ~mask) | ((value << shift) & mask));
    }

    /**
     * Scales 5 bits to 8 with rounding: 31 gives 255, 16 gives 132.
     */
    private static int widen(int c) {
        return (c * 255 + 15) / 31;
    }

    /**
     * Rounds to the nearest integer after limiting the value to 0..255.
     */
    private static int clamp(double value) {
        return value < 0 ? 0 : value > 255 ? 255 : (int) Math.round(value);
    }

    /**
     * JFIF YCbCr to RGB; with a K above 0 (YCCK) the colour is darkened by it as CMYK is.
     */
    private static int fromYcc(int luma, int cb, int cr, int k) {
        // Neutral chroma leaves gray unchanged: Y 128 with Cb and Cr 128 gives (128, 128, 128).
        int r = clamp(luma + 1.402 * (cr - 128));
        int g = clamp(luma - 0.344136 * (cb - 128) - 0.714136 * (cr - 128));
        int b = clamp(luma + 1.772 * (cb - 128));
        if (k > 0) {
            r = r * (255 - k) / 255;
            g = g * (255 - k) / 255;
            b = b * (255 - k) / 255;
        }
        return 0xFF000000 | r << 16 | g << 8 | b;
    }

    private static int fromCmyk(int c, int m, int y, int k) {
        // Each channel is scaled by its own ink and by K: C 0, M 255, Y 255, K 0 gives pure red.
        int r = (255 - c) * (255 - k) / 255;
        int g = (255 - m) * (255 - k) / 255;
        int b = (255 - y) * (255 - k) / 255;
        return 0xFF000000 | r << 16 | g << 8 | b;
    }

    private static void toYcc(byte[] data, int at, int r, int g, int b) {
        // Writes three bytes from the offset; white (255, 255, 255) becomes Y 255, Cb 128, Cr 128.
        data[at] = (byte) clamp(0.299 * r + 0.587 * g + 0.114 * b);
        data[at + 1] = (byte) clamp(128 - 0.168736 * r - 0.331264 * g + 0.5 * b);
        data[at + 2] = (byte) clamp(128 + 0.5 * r - 0.418688 * g - 0.081312 * b);
    }
}
