package com.belvovio.watermark.internal.c.a.ms.core.colorspace.convert;

import com.belvovio.watermark.internal.c.a.ms.core.e.b.c.memory.ColorPalette;
import com.belvovio.watermark.internal.drawing.graphics.PixelFormat;

/**
 * Reads and writes single pixels of the raster formats that the converters name, by format code
 * and bits per pixel: 0 grayscale (8 bits, or gray and alpha in 16), 1 blue-green-red (16 bits as
 * RGB 555 in a little-endian word, 24, 32 with alpha last, or palette indices of 8 bits and fewer,
 * the first pixel of a byte in its highest bits), 2 red-green-blue (24, 32 with alpha last), 3
 * YCbCr (JFIF, ITU-R BT.601 full range), 4 CMYK (ink amounts, 0 none) and 5 YCCK (YCbCr of the
 * inverted CMY, then K). Colours pass between formats as ARGB, and between the CMYK formats as
 * ink amounts.
 */
final class PixelSamples {
    private PixelSamples() {
    }

    private static int clamp(double value) {
        return value < 0 ? 0 : value > 255 ? 255 : (int) (value + 0.5);
    }

    private static int argb(int a, int r, int g, int b) {
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    private static int yccToArgb(int y, int cb, int cr) {
        int r = clamp(y + 1.402 * (cr - 128));
        int g = clamp(y - 0.344136 * (cb - 128) - 0.714136 * (cr - 128));
        int b = clamp(y + 1.772 * (cb - 128));
        return argb(255, r, g, b);
    }

    /** The ink amounts C, M, Y and K, packed in that order from the high byte, of an ARGB colour. */
    private static int argbToCmyk(int color) {
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = color & 0xFF;
        int k = 255 - Math.max(r, Math.max(g, b));
        if (k == 255) {
            return 255;
        }
        int c = clamp((255.0 - r - k) * 255.0 / (255 - k));
        int m = clamp((255.0 - g - k) * 255.0 / (255 - k));
        int y = clamp((255.0 - b - k) * 255.0 / (255 - k));
        return (c << 24) | (m << 16) | (y << 8) | k;
    }

    private static int cmykToArgb(int cmyk) {
        int c = (cmyk >>> 24) & 0xFF;
        int m = (cmyk >> 16) & 0xFF;
        int y = (cmyk >> 8) & 0xFF;
        int k = cmyk & 0xFF;
        return argb(255, clamp((255 - c) * (255 - k) / 255.0), clamp((255 - m) * (255 - k) / 255.0),
                clamp((255 - y) * (255 - k) / 255.0));
    }

    private static int index(byte[] data, int lineStart, int bit, int bits) {
        int value = data[lineStart + bit / 8] & 0xFF;
        int shift = 8 - bits - bit % 8;
        return (value >> shift) & ((1 << bits) - 1);
    }

    /** The ARGB colour of the pixel that starts at that bit of the line. */
    static int readArgb(PixelFormat format, ColorPalette palette, byte[] data, int lineStart, int bit) {
        int bits = format.getBitsPerPixel();
        int p = lineStart + bit / 8;
        switch (format.getPixelFormat()) {
            case 0: {
                int gray = data[p] & 0xFF;
                return argb(bits == 16 ? data[p + 1] & 0xFF : 255, gray, gray, gray);
            }
            case 1:
                if (bits <= 8) {
                    int i = index(data, lineStart, bit, bits);
                    return palette != null && i < palette.getEntriesCount() ? palette.getArgb32Color(i) : 0xFF000000;
                }
                if (bits == 16) {
                    int word = (data[p] & 0xFF) | ((data[p + 1] & 0xFF) << 8);
                    int r = (word >> 10) & 0x1F;
                    int g = (word >> 5) & 0x1F;
                    int b = word & 0x1F;
                    return argb(255, (r << 3) | (r >> 2), (g << 3) | (g >> 2), (b << 3) | (b >> 2));
                }
                return argb(bits == 32 ? data[p + 3] & 0xFF : 255, data[p + 2] & 0xFF, data[p + 1] & 0xFF, data[p] & 0xFF);
            case 2:
                return argb(bits == 32 ? data[p + 3] & 0xFF : 255, data[p] & 0xFF, data[p + 1] & 0xFF, data[p + 2] & 0xFF);
            case 3:
                return yccToArgb(data[p] & 0xFF, data[p + 1] & 0xFF, data[p + 2] & 0xFF);
            default:
                return cmykToArgb(readCmyk(format, palette, data, lineStart, bit));
        }
    }

    /** The ink amounts (C, M, Y, K from the high byte) of the pixel that starts at that bit. */
    static int readCmyk(PixelFormat format, ColorPalette palette, byte[] data, int lineStart, int bit) {
        int p = lineStart + bit / 8;
        switch (format.getPixelFormat()) {
            case 4:
                return ((data[p] & 0xFF) << 24) | ((data[p + 1] & 0xFF) << 16) | ((data[p + 2] & 0xFF) << 8) | (data[p + 3] & 0xFF);
            case 5: {
                int rgb = yccToArgb(data[p] & 0xFF, data[p + 1] & 0xFF, data[p + 2] & 0xFF);
                return ((255 - ((rgb >> 16) & 0xFF)) << 24) | ((255 - ((rgb >> 8) & 0xFF)) << 16)
                        | ((255 - (rgb & 0xFF)) << 8) | (data[p + 3] & 0xFF);
            }
            default:
                return argbToCmyk(readArgb(format, palette, data, lineStart, bit));
        }
    }

    /** Writes the colour as a pixel of the format (not an indexed one) at that byte. */
    static void write(PixelFormat format, int color, int cmyk, byte[] out, int p) {
        int bits = format.getBitsPerPixel();
        int a = (color >>> 24) & 0xFF;
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = color & 0xFF;
        switch (format.getPixelFormat()) {
            case 0:
                out[p] = (byte) clamp(0.299 * r + 0.587 * g + 0.114 * b);
                if (bits == 16) {
                    out[p + 1] = (byte) a;
                }
                break;
            case 1:
                if (bits <= 8) {
                    // an index with no palette to match against: the gray level
                    out[p] = (byte) clamp(0.299 * r + 0.587 * g + 0.114 * b);
                    break;
                }
                if (bits == 16) {
                    int word = ((r * 31 + 127) / 255 << 10) | ((g * 31 + 127) / 255 << 5) | ((b * 31 + 127) / 255);
                    out[p] = (byte) word;
                    out[p + 1] = (byte) (word >> 8);
                    break;
                }
                out[p] = (byte) b;
                out[p + 1] = (byte) g;
                out[p + 2] = (byte) r;
                if (bits == 32) {
                    out[p + 3] = (byte) a;
                }
                break;
            case 2:
                out[p] = (byte) r;
                out[p + 1] = (byte) g;
                out[p + 2] = (byte) b;
                if (bits == 32) {
                    out[p + 3] = (byte) a;
                }
                break;
            case 3:
                out[p] = (byte) clamp(0.299 * r + 0.587 * g + 0.114 * b);
                out[p + 1] = (byte) clamp(128 - 0.168736 * r - 0.331264 * g + 0.5 * b);
                out[p + 2] = (byte) clamp(128 + 0.5 * r - 0.418688 * g - 0.081312 * b);
                break;
            case 4:
                out[p] = (byte) (cmyk >>> 24);
                out[p + 1] = (byte) (cmyk >> 16);
                out[p + 2] = (byte) (cmyk >> 8);
                out[p + 3] = (byte) cmyk;
                break;
            default: {
                // YCCK: the YCbCr of the inverted C, M and Y, then K
                int rr = 255 - ((cmyk >>> 24) & 0xFF);
                int gg = 255 - ((cmyk >> 16) & 0xFF);
                int bb = 255 - ((cmyk >> 8) & 0xFF);
                out[p] = (byte) clamp(0.299 * rr + 0.587 * gg + 0.114 * bb);
                out[p + 1] = (byte) clamp(128 - 0.168736 * rr - 0.331264 * gg + 0.5 * bb);
                out[p + 2] = (byte) clamp(128 + 0.5 * rr - 0.418688 * gg - 0.081312 * bb);
                out[p + 3] = (byte) cmyk;
                break;
            }
        }
    }

    private static boolean isInk(PixelFormat format) {
        return format.getPixelFormat() == 4 || format.getPixelFormat() == 5;
    }

    /**
     * Converts rowCount lines of pixelCount pixels, the first startBit bits into each source line,
     * into destination lines of the destination format.
     */
    static void convert(PixelFormat source, PixelFormat destination, ColorPalette sourcePalette, int lineSize, byte[] input, int inputOffset, int startBit, int pixelCount, int rowCount, byte[] output, int outputOffset, int destinationLineSize) {
        int sourceBits = source.getBitsPerPixel();
        int destinationBytes = destination.getBitsPerPixel() / 8;
        boolean ink = isInk(source) && isInk(destination);
        for (int row = 0; row < rowCount; row++) {
            int lineStart = inputOffset + row * lineSize;
            int p = outputOffset + row * destinationLineSize;
            for (int i = 0; i < pixelCount; i++) {
                int bit = startBit + i * sourceBits;
                int color = 0;
                int cmyk = 0;
                if (ink) {
                    cmyk = readCmyk(source, sourcePalette, input, lineStart, bit);
                } else {
                    color = readArgb(source, sourcePalette, input, lineStart, bit);
                    if (isInk(destination)) {
                        cmyk = argbToCmyk(color);
                    }
                }
                write(destination, color, cmyk, output, p);
                p += destinationBytes;
            }
        }
    }

    /**
     * Converts lines into palette indices of the converter's destination palette, packed from the
     * highest bits of each byte; a nearest index too wide for the pixel size (or any, without a
     * palette) gives the fallback index.
     */
    static void toIndexed(IndexedPixelConverter converter, byte[] data, int offset, int bitStart, int samplesCount, int linesCount, byte[] outputData, int outputOffset, int destBytesCount, int lineStartShift) {
        int sourceBits = converter.SourcePixelSize;
        int bits = converter.DestinationPixelSize;
        for (int row = 0; row < linesCount; row++) {
            int lineStart = offset + row * converter.LineSize;
            int outIndex = outputOffset + row * destBytesCount;
            int shift = lineStartShift;
            int pending = 0;
            for (int i = 0; i < samplesCount; i++) {
                int color = readArgb(converter.sourceModel, null, data, lineStart, bitStart + i * sourceBits);
                int index = converter.palette == null ? converter.FallbackIndex : converter.palette.getNearestColorIndex(color);
                if (index < 0 || index > converter.DestMask) {
                    index = converter.FallbackIndex;
                }
                pending |= (index & converter.DestMask) << shift;
                shift -= bits;
                if (shift < 0 || i + 1 == samplesCount) {
                    outputData[outIndex++] = (byte) pending;
                    pending = 0;
                    shift = converter.InitialBitShift;
                }
            }
        }
    }
}
