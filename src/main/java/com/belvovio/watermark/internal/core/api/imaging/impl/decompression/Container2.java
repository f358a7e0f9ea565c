package com.belvovio.watermark.internal.core.api.imaging.impl.decompression;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.core.imaging.engine.formats.tiff.ImageInfo;

/**
 * Turns the decoded samples of a strip or tile into ARGB pixels (TIFF 6.0): rows of interleaved
 * samples, each row padded to a whole byte, 1, 2, 4, 8, 16 or 32 bits a sample (16 and 32 in the
 * file's byte order); WhiteIsZero and BlackIsZero grey, RGB, palette, CMYK (separated) and YCbCr
 * colours, an extra sample as alpha. Only the rows and columns of the region are given out, row by
 * row from the row the decompressor is moved to; rows that do not fit the pixels given wait for
 * the next call.
 */
public class Container2 {
    private final int width;
    private final int samples;
    private final int bits;
    private final int photometric;
    private final boolean littleEndian;
    private final boolean alpha;
    private final int[] palette;
    private final int[] scale;
    private final int rowBytes;
    private final int left;
    private final int top;
    private final int right;
    private final int bottom;
    private int row;
    private long position;
    private byte[] buffer = new byte[0];
    private int start;
    private int end;

    /**
     * @param tables the colour tables of the image (TiffReaderHelper.getDecoderTables)
     * @param region the rows and columns given out
     * @param width  the pixels in a row of the data
     */
    public Container2(ImageInfo imageInfo, int[][] tables, Rectangle2 region, int width) {
        int[] bitsPerSample = imageInfo.getBitsPerSample();
        this.bits = bitsPerSample == null || bitsPerSample.length == 0 ? 1 : bitsPerSample[0];
        this.samples = Math.max(1, imageInfo.getSamplesPerPixel());
        this.photometric = imageInfo.getPhotometric();
        this.littleEndian = imageInfo.getByteOrder() == 0x4949;
        int colours = photometric == 2 || photometric == 6 ? 3 : photometric == 5 ? 4 : 1;
        this.alpha = imageInfo.getExtraSamples() != 0 && samples > colours;
        this.palette = tables != null && tables.length > 0 ? tables[0] : null;
        this.scale = tables != null && tables.length > 1 ? tables[1] : null;
        this.width = width;
        this.rowBytes = (width * samples * bits + 7) / 8;
        this.left = Math.max(0, region.getLeft());
        this.top = region.getTop();
        this.right = Math.min(width, region.getRight());
        this.bottom = region.getBottom();
    }

    /** Moves to the row that the next data starts; the data read so far is dropped. */
    public void seek(int row) {
        this.row = row;
        this.position = 0;
        this.start = 0;
        this.end = 0;
    }

    /** The bytes of data taken since the last seek. */
    public int getPosition() {
        return (int) position;
    }

    /** Whether the region is done, or rows already taken still wait to be given out. */
    public boolean isFinished() {
        return row >= bottom || end - start >= rowBytes;
    }

    /** Gives out the rows that wait, as far as the pixels have room. */
    public void fillRemaining(int[] pixels, int[] index) {
        drain(pixels, index);
    }

    /** Takes count bytes of data and gives out the rows they complete, as far as the pixels have room. */
    public void decode(byte[] data, int count, int[] pixels, int[] index) {
        position += count;
        if (end + count > buffer.length) {
            int held = end - start;
            byte[] grown = held + count > buffer.length ? new byte[Math.max(held + count, buffer.length * 2)] : buffer;
            System.arraycopy(buffer, start, grown, 0, held);
            buffer = grown;
            start = 0;
            end = held;
        }
        System.arraycopy(data, 0, buffer, end, count);
        end += count;
        drain(pixels, index);
    }

    private void drain(int[] pixels, int[] index) {
        int columns = Math.max(0, right - left);
        while (end - start >= rowBytes && row < bottom) {
            if (row >= top) {
                if (index[0] + columns > pixels.length) {
                    return;
                }
                for (int x = left; x < right; x++) {
                    pixels[index[0]++] = pixel(x);
                }
            }
            start += rowBytes;
            row++;
        }
        if (row >= bottom) {
            start = end;
        }
    }

    private int pixel(int x) {
        int first = x * samples;
        switch (photometric) {
            case 3: {
                int entry = raw(first);
                return palette != null && entry < palette.length ? palette[entry] : 0xFF000000;
            }
            case 2: {
                int a = alpha ? value(first + 3) : 255;
                return argb(a, value(first), value(first + 1), value(first + 2));
            }
            case 5: {
                int k = 255 - value(first + 3);
                int a = alpha ? value(first + 4) : 255;
                return argb(a, (255 - value(first)) * k / 255, (255 - value(first + 1)) * k / 255,
                        (255 - value(first + 2)) * k / 255);
            }
            case 6: {
                double y = value(first);
                double cb = value(first + 1) - 128;
                double cr = value(first + 2) - 128;
                int a = alpha ? value(first + 3) : 255;
                return argb(a, clamp(y + 1.402 * cr), clamp(y - 0.344136 * cb - 0.714136 * cr), clamp(y + 1.772 * cb));
            }
            default: {
                int v = value(first);
                if (photometric == 0) {
                    v = 255 - v;
                }
                int a = alpha ? value(first + 1) : 255;
                return argb(a, v, v, v);
            }
        }
    }

    /** A sample as 0..255. */
    private int value(int sampleIndex) {
        if (bits < 8) {
            int v = raw(sampleIndex);
            return scale != null && v < scale.length ? scale[v] : v * 255 / ((1 << bits) - 1);
        }
        return raw(sampleIndex);
    }

    /** A sample as stored, taken to 8 bits where it has more. */
    private int raw(int sampleIndex) {
        switch (bits) {
            case 8:
                return buffer[start + sampleIndex] & 0xFF;
            case 16: {
                int p = start + sampleIndex * 2;
                return littleEndian ? buffer[p + 1] & 0xFF : buffer[p] & 0xFF;
            }
            case 32: {
                int p = start + sampleIndex * 4;
                return littleEndian ? buffer[p + 3] & 0xFF : buffer[p] & 0xFF;
            }
            default: {
                int bit = sampleIndex * bits;
                int b = buffer[start + bit / 8] & 0xFF;
                return (b >> (8 - bits - bit % 8)) & ((1 << bits) - 1);
            }
        }
    }

    private static int argb(int a, int r, int g, int b) {
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    private static int clamp(double value) {
        return (int) Math.max(0, Math.min(255, Math.round(value)));
    }
}
