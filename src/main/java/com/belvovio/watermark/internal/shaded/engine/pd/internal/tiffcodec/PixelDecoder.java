/*
 * Decodes the rows of one tile's bytes into packed ARGB ints. Bytes come in through decode in
 * pieces of any size and are gathered in a row buffer; each full row is split into samples, the
 * predictor is undone and each pixel is converted. Pixels go into the caller's buffer at index[0],
 * and any that don't fit are queued. Before decoding into a fresh buffer, call copyCachedRows, or
 * newer pixels would be written ahead of the queued ones.
 */
package com.belvovio.watermark.internal.shaded.engine.pd.internal.tiffcodec;

import com.belvovio.watermark.internal.shaded.engine.pd.internal.exceptions.ImageFormatException;
import com.belvovio.watermark.internal.shaded.engine.pd.internal.tiff.TiffDirectory;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Turns the bytes of a tile's rows into 32-bit ARGB pixels (TIFF 6.0): each row the bytes from the
 * tile's left column to its right, read from the bit where the left column starts; the predictor
 * undone (2: horizontal differencing of 8- and 16-bit samples, for rows read from column 0); the
 * samples scaled to 8 bits and read by the photometric interpretation (0 WhiteIsZero, 1
 * BlackIsZero, 2 RGB, 3 palette, 5 CMYK), an extra sample as alpha. Bytes may come in pieces of
 * any size; pixels past the end of the buffer they are written to are kept for the next.
 */
public class PixelDecoder {
    private final int[] bits;
    private final int photometric;
    private final int predictor;
    private final boolean alpha;
    private final int[] colorMap;
    private final boolean littleEndian;
    private final int tileWidth;
    private final int bitStart;
    private final byte[] row;
    private int filled;
    private final Deque<Integer> cache = new ArrayDeque<Integer>();

    public PixelDecoder(TiffDirectory directory, int[][] parameters, Rectangle2 tile) {
        this.bits = parameters[0];
        this.photometric = parameters[1][0];
        this.predictor = parameters[1][1];
        // Alpha is present when there are more samples than the photometric interpretation uses
        // for colour, for example 4 samples with RGB (3).
        this.alpha = parameters[0].length > colorSamples(this.photometric);
        this.colorMap = directory.getColorMap();
        this.littleEndian = directory.isLittleEndian();
        this.tileWidth = tile.getWidth();
        int bpp = 0;
        for (int b : this.bits) {
            bpp += b;
        }
        // Positions are in bits. With 4-bit pixels, left 3 and right 7: left is 12 bits, so
        // bitStart is 4, and rowBytes is (28 - 1) / 8 - 12 / 8 + 1 = 3.
        long left = (long) bpp * tile.getLeft();
        this.bitStart = (int) (left % 8);
        int rowBytes = (int) (((long) bpp * tile.getRight() - 1) / 8 - left / 8 + 1);
        this.row = new byte[Math.max(1, rowBytes)];
        // These checks run after the row buffer is allocated, so a rejected directory still pays
        // for that allocation.
        if (this.photometric < 0 || this.photometric > 5 || this.photometric == 4) {
            throw new ImageFormatException("Photometric interpretation " + this.photometric + " is not read.");
        }
        if (this.photometric == 3 && this.colorMap == null) {
            throw new ImageFormatException("A palette image has no colour map.");
        }
        if (this.predictor == 2) {
            for (int b : this.bits) {
                if (b != 8 && b != 16) {
                    throw new ImageFormatException("The horizontal predictor takes 8- and 16-bit samples, not " + b + ".");
                }
            }
            // Differencing chains each pixel onto the one to its left, so a row that starts
            // mid-image would lack its base pixel.
            if (tile.getLeft() != 0) {
                throw new ImageFormatException("Rows with a horizontal predictor are read from their first column.");
            }
        } else if (this.predictor != 1) {
            throw new ImageFormatException("Predictor " + this.predictor + " is not read.");
        }
    }

    private static int colorSamples(int photometric) {
        switch (photometric) {
            case 2:
                return 3;
            case 5:
                return 4;
            default:
                return 1;
        }
    }

    /** Moves the pixels kept from before into the buffer from the index. */
    public void copyCachedRows(int[] buffer, int[] index) {
        // index is a one-element array, so the caller sees how far this call advanced.
        while (!this.cache.isEmpty() && index[0] < buffer.length) {
            buffer[index[0]++] = this.cache.pollFirst();
        }
    }

    /** A row starts: bytes of an unfinished row are dropped. */
    public void startRow(int left, int rowIndex) {
        // Resetting filled makes the next bytes start a row again at bitStart.
        this.filled = 0;
    }

    public void decode(byte[] data, int length, int[] buffer, int[] index) {
        int i = 0;
        while (i < length) {
            // Bytes are copied only up to the end of the row. With a 3-byte row, 5 bytes decode
            // one row and leave 2 in filled for the next call.
            int n = Math.min(length - i, this.row.length - this.filled);
            System.arraycopy(data, i, this.row, this.filled, n);
            this.filled += n;
            i += n;
            if (this.filled == this.row.length) {
                decodeRow(buffer, index);
                this.filled = 0;
            }
        }
    }

    private void decodeRow(int[] buffer, int[] index) {
        int samples = this.bits.length;
        int[] values = new int[samples * this.tileWidth];
        long bit = this.bitStart;
        // Samples are interleaved pixel by pixel (chunky order), each with its own width.
        for (int p = 0; p < values.length; p++) {
            int b = this.bits[p % samples];
            values[p] = readBits(bit, b);
            bit += b;
        }
        if (this.predictor == 2) {
            for (int p = samples; p < values.length; p++) {
                int mask = (1 << this.bits[p % samples]) - 1;
                // Each sample adds the same sample of the pixel before, which is already restored,
                // and wraps to its width. For 8 bits, 250 + 10 gives 4.
                values[p] = (values[p] + values[p - samples]) & mask;
            }
        }
        for (int x = 0; x < this.tileWidth; x++) {
            int argb = toArgb(values, x * samples);
            if (index[0] < buffer.length) {
                buffer[index[0]++] = argb;
            } else {
                // Pixels that don't fit are queued in order for copyCachedRows.
                this.cache.addLast(argb);
            }
        }
    }

    private int readBits(long bit, int count) {
        // 16-bit samples are read as two whole bytes in the directory's byte order. Other widths
        // are read bit by bit, most significant first: 4 bits at bit 4 of 0xAB give 0xB.
        if (count == 16) {
            int b0 = this.row[(int) (bit >> 3)] & 0xFF;
            int b1 = this.row[(int) (bit >> 3) + 1] & 0xFF;
            return this.littleEndian ? b1 << 8 | b0 : b0 << 8 | b1;
        }
        int value = 0;
        for (int k = 0; k < count; k++) {
            long at = bit + k;
            int b = this.row[(int) (at >> 3)] & 0xFF;
            value = value << 1 | ((b >> (7 - (int) (at & 7))) & 1);
        }
        return value;
    }

    private int scaled(int value, int sample) {
        int max = (1 << this.bits[sample]) - 1;
        // The value is stretched linearly to 0–255. A 4-bit 15 gives 255 and 8 gives 136; a 16-bit
        // value is divided down the same way.
        return max == 255 ? value : (int) ((long) value * 255 / max);
    }

    private int toArgb(int[] values, int at) {
        // The alpha sample follows the colour samples and is scaled by its own width.
        int a = this.alpha ? scaled(values[at + colorSamples(this.photometric)], colorSamples(this.photometric)) : 255;
        int r;
        int g;
        int b;
        switch (this.photometric) {
            case 0:
                r = g = b = 255 - scaled(values[at], 0);
                break;
            case 1:
                r = g = b = scaled(values[at], 0);
                break;
            case 2:
                r = scaled(values[at], 0);
                g = scaled(values[at + 1], 1);
                b = scaled(values[at + 2], 2);
                break;
            case 3: {
                // The colour map holds all reds, then all greens, then all blues, each table 1 <<
                // bits entries long. Its 16-bit values keep their high byte.
                int entries = 1 << this.bits[0];
                int v = values[at];
                r = this.colorMap[v] >> 8;
                g = this.colorMap[entries + v] >> 8;
                b = this.colorMap[2 * entries + v] >> 8;
                break;
            }
            default: {
                int c = scaled(values[at], 0);
                int m = scaled(values[at + 1], 1);
                int y = scaled(values[at + 2], 2);
                int k = scaled(values[at + 3], 3);
                // With c 0 and k 128, red is 255 * 127 / 255 = 127.
                r = (255 - c) * (255 - k) / 255;
                g = (255 - m) * (255 - k) / 255;
                b = (255 - y) * (255 - k) / 255;
                break;
            }
        }
        return a << 24 | (r & 0xFF) << 16 | (g & 0xFF) << 8 | (b & 0xFF);
    }
}
