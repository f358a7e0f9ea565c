/*
 * Parses a Photoshop file held wholly in memory through a big-endian Reader. The sections (header,
 * colour mode data, image resources, layer and mask information, image data) are walked in file
 * order, because each section's length must be read to find the next. The channel planes, raw or
 * PackBits, are merged into one ARGB array and stored into a new PsdImage of the file's size, and
 * readPixels gives that array back by rectangle.
 */
package com.belvovio.watermark.internal.core.lib.pdf.internal.psd;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.c.a.pd.internal.psd.PsdDocument;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A Photoshop image (Adobe Photoshop File Formats Specification): made with its size to be given
 * layers and written, or read from a file, whose merged image (the image data section, raw or
 * PackBits, of a grayscale, indexed or RGB image of 8 bits a channel) becomes its pixels.
 */
public class PsdImage extends PsdDocument {
    public PsdImage(int width, int height) {
        super(null, width, height);
    }

    /** The pixels of the rectangle as 32-bit ARGB values, row by row. */
    public int[] readPixels(Rectangle2 rectangle) {
        return getPixels(rectangle);
    }

    /** Reads the file's merged image. */
    public static PsdImage load(InputStream input) {
        byte[] data = readAll(input);
        Reader in = new Reader(data);
        if (in.int32() != 0x38425053) { // "8BPS"
            throw new ArgumentException("The file is not a Photoshop image.");
        }
        // Version 1 is PSD and version 2 is PSB; the version decides whether the layer section
        // length is 4 or 8 bytes and each row count 2 or 4 bytes.
        int version = in.uint16();
        if (version != 1 && version != 2) {
            throw new NotSupportedException("Photoshop file version " + version + " is not supported.");
        }
        in.skip(6);
        int channels = in.uint16();
        int height = in.int32();
        int width = in.int32();
        int depth = in.uint16();
        int mode = in.uint16();
        // Depth and mode are checked before any plane is read, so an unsupported file fails here
        // instead of producing wrong colours.
        if (depth != 8 || (mode != 1 && mode != 3 && mode != 2)) {
            throw new NotSupportedException("Only 8-bit grayscale, indexed and RGB Photoshop images are read.");
        }
        // Only the indexed branch reads this colour mode data, as its colour table.
        byte[] colorModeData = in.bytes(in.int32());
        in.skip(in.int32()); // image resources
        in.skip(version == 2 ? in.int64() : in.int32()); // layer and mask information
        int compression = in.uint16();
        int planeSize = width * height;
        byte[][] planes = new byte[channels][];
        if (compression == 0) {
            for (int c = 0; c < channels; c++) {
                planes[c] = in.bytes(planeSize);
            }
        } else if (compression == 1) {
            // One byte count comes per row of every channel, channel by channel, so row y of
            // channel c sits at c * height + y. With 3 rows, channel 1 row 2 is count 5.
            int[] counts = new int[channels * height];
            for (int i = 0; i < counts.length; i++) {
                counts[i] = version == 2 ? in.int32() : in.uint16();
            }
            for (int c = 0; c < channels; c++) {
                planes[c] = new byte[planeSize];
                for (int y = 0; y < height; y++) {
                    // Each row decodes into its own slice starting at y * width and writes at most
                    // width bytes.
                    unpackBits(in.bytes(counts[c * height + y]), planes[c], y * width, width);
                }
            }
        } else {
            throw new NotSupportedException("Photoshop image data of compression " + compression + " is not read.");
        }
        int[] pixels = new int[planeSize];
        for (int i = 0; i < planeSize; i++) {
            int alpha = 0xFF;
            int argb;
            if (mode == 3) {
                // A fourth RGB channel is taken as alpha. Without it, and in indexed images, every
                // pixel stays opaque at 0xFF.
                if (channels > 3) {
                    alpha = planes[3][i] & 0xFF;
                }
                argb = (planes[0][i] & 0xFF) << 16 | (planes[1][i] & 0xFF) << 8 | (planes[2][i] & 0xFF);
            } else if (mode == 2) {
                int index = (planes[0][i] & 0xFF);
                // the colour table: 256 reds, then 256 greens, then 256 blues
                argb = (colorModeData[index] & 0xFF) << 16 | (colorModeData[256 + index] & 0xFF) << 8
                        | (colorModeData[512 + index] & 0xFF);
            } else {
                if (channels > 1) {
                    alpha = planes[1][i] & 0xFF;
                }
                int gray = planes[0][i] & 0xFF;
                argb = gray << 16 | gray << 8 | gray;
            }
            // For example, R 0x10, G 0x20, B 0x30 with no alpha becomes 0xFF102030.
            pixels[i] = alpha << 24 | argb;
        }
        PsdImage image = new PsdImage(width, height);
        image.saveArgb32Pixels(new Rectangle2(0, 0, width, height), pixels);
        return image;
    }

    // PackBits (Apple TN1023): a header n of 0..127 copies n + 1 bytes, -127..-1 repeats the next
    // byte 1 - n times, -128 is skipped.
    private static void unpackBits(byte[] packed, byte[] target, int offset, int length) {
        int i = 0;
        int o = offset;
        int end = offset + length;
        // For example, packed bytes 2, A, B, C, -2, D decode to A B C D D D when length is 6. The
        // loop stops when either the packed bytes or the target slice run out.
        while (i < packed.length && o < end) {
            int n = packed[i++];
            if (n >= 0) {
                int count = Math.min(n + 1, end - o);
                System.arraycopy(packed, i, target, o, count);
                i += n + 1;
                o += count;
            } else if (n != -128) {
                byte value = packed[i++];
                for (int k = 0; k < 1 - n && o < end; k++) {
                    target[o++] = value;
                }
            }
        }
    }

    private static byte[] readAll(InputStream input) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            int n;
            // Buffers the whole stream until read returns 0 or -1, so the Reader can index the
            // file freely.
            while ((n = input.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
        } catch (IOException e) {
            throw new ArgumentException("The Photoshop image cannot be read: " + e.getMessage());
        }
        return bytes.toByteArray();
    }

    /** Big-endian reading of the file's fields. */
    private static final class Reader {
        private final byte[] data;
        private int position;

        Reader(byte[] data) {
            this.data = data;
        }

        /**
         * Every read checks its length first, so a truncated file or a negative length throws
         * ArgumentException.
         */
        private void need(long count) {
            if (count < 0 || position + count > data.length) {
                throw new ArgumentException("The Photoshop image is cut short.");
            }
        }

        int uint16() {
            need(2);
            int value = (data[position] & 0xFF) << 8 | (data[position + 1] & 0xFF);
            position += 2;
            return value;
        }

        int int32() {
            need(4);
            int value = (data[position] & 0xFF) << 24 | (data[position + 1] & 0xFF) << 16
                    | (data[position + 2] & 0xFF) << 8 | (data[position + 3] & 0xFF);
            position += 4;
            return value;
        }

        long int64() {
            // Both halves are masked to unsigned first, so a low half such as 0x80000000 cannot
            // sign-extend over the high half.
            long high = int32() & 0xFFFFFFFFL;
            return high << 32 | (int32() & 0xFFFFFFFFL);
        }

        void skip(long count) {
            need(count);
            position += (int) count;
        }

        byte[] bytes(int count) {
            need(count);
            byte[] result = java.util.Arrays.copyOfRange(data, position, position + count);
            position += count;
            return result;
        }
    }
}
