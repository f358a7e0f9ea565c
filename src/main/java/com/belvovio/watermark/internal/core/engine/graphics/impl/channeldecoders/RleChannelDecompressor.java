/*
 * Decodes RLE image data into one full-size plane per channel. The whole byte count table is read
 * first. Then each row's packed bytes are read by its count and expanded into that row's slot,
 * channel by channel, top row first.
 */
package com.belvovio.watermark.internal.core.engine.graphics.impl.channeldecoders;

import com.belvovio.watermark.internal.c.a.i.t.imaging.ChannelDecompressor;
import com.belvovio.watermark.internal.c.a.i.t.psdimage.PsdHeader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;

/**
 * RLE image data (compression 1): the byte counts of every row of every channel (two bytes each
 * in a PSD file, four in a PSB file), then each row packed by PackBits (Apple TN1023): a header n
 * of 0 to 127 copies n + 1 bytes, -1 to -127 repeats the next byte 1 - n times, -128 is skipped.
 */
public class RleChannelDecompressor extends ChannelDecompressor {
    @Override
    public int getCompression() {
        return 1;
    }

    @Override
    public byte[][] readPlanes(Stream stream, PsdHeader header) {
        int channels = header.getChannels();
        int height = header.getHeight();
        int rowBytes = getRowBytes(header);
        // Header version 2 gets four-byte counts; any other value gets two.
        int countSize = header.getVersion() == 2 ? 4 : 2;
        byte[] table = new byte[channels * height * countSize];
        readFully(stream, table, 0, table.length);
        byte[][] planes = new byte[channels][rowBytes * height];
        int row = 0;
        for (int c = 0; c < channels; c++) {
            for (int y = 0; y < height; y++, row++) {
                int count = 0;
                for (int k = 0; k < countSize; k++) {
                    // Counts are big-endian, so table bytes 01 2C give 300.
                    count = (count << 8) | (table[row * countSize + k] & 0xFF);
                }
                byte[] packed = new byte[count];
                readFully(stream, packed, 0, count);
                // Each row lands at y times rowBytes, so a row that unpacks short leaves the rest
                // of its slot zero.
                unpack(packed, planes[c], y * rowBytes, rowBytes);
            }
        }
        return planes;
    }

    /**
     * Expands one PackBits row and stops when either the input or the length bytes of output run
     * out; packed bytes left over once the output is full are ignored.
     */
    private static void unpack(byte[] packed, byte[] target, int offset, int length) {
        int in = 0;
        int out = 0;
        while (in < packed.length && out < length) {
            int n = packed[in++];
            if (n >= 0) {
                // A literal longer than the room left is clipped, but all of its n + 1 input bytes
                // are still skipped.
                int run = Math.min(n + 1, length - out);
                if (in + run > packed.length) {
                    throw new ImageFormatException("Image Data section is corrupt. A packed row ends early.");
                }
                System.arraycopy(packed, in, target, offset + out, run);
                in += n + 1;
                out += run;
            } else if (n != -128) {
                if (in >= packed.length) {
                    throw new ImageFormatException("Image Data section is corrupt. A packed row ends early.");
                }
                byte value = packed[in++];
                // Header -2 (0xFE) followed by 7 writes three 7s.
                int run = Math.min(1 - n, length - out);
                java.util.Arrays.fill(target, offset + out, offset + out + run, value);
                out += run;
            }
        }
    }
}
