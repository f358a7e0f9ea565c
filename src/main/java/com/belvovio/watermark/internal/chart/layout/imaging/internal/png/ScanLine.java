package com.belvovio.watermark.internal.chart.layout.imaging.internal.png;

/**
 * One decoded image row. A raw row holds the row's bytes as the image data packs them (after the
 * filter is undone); an int row holds its samples, either one sample to an entry (unpacked) or,
 * for bit depths below 8, one packed byte to an entry.
 */
public class ScanLine {
    public enum Type {
        INT,
        BYTE
    }

    public final Type type;
    public final boolean unpacked;
    public final int[] samples;
    public final byte[] bytes;
    private final int index;
    private final PngImageInfo info;

    ScanLine(PngImageInfo info, int index, int[] samples, boolean unpacked) {
        this.info = info;
        this.index = index;
        this.type = Type.INT;
        this.samples = samples;
        this.bytes = null;
        this.unpacked = unpacked;
    }

    ScanLine(PngImageInfo info, int index, byte[] bytes) {
        this.info = info;
        this.index = index;
        this.type = Type.BYTE;
        this.samples = null;
        this.bytes = bytes;
        this.unpacked = info.bitDepth >= 8;
    }

    /**
     * The row's number in the image, from 0.
     */
    public int getIndex() {
        return index;
    }

    public byte[] getBytes() {
        return bytes;
    }

    /**
     * The row with one sample to an entry of its samples: sub-byte samples are taken from their
     * bytes, most significant bits first (ISO/IEC 15948, 7.2).
     */
    public ScanLine unpack() {
        if (unpacked && type == Type.INT)
            return this;
        int count = info.width * info.channels;
        int[] result = new int[count];
        int depth = info.bitDepth;
        if (depth >= 8) {
            int step = depth / 8;
            for (int i = 0; i < count; i++) {
                int value = 0;
                for (int k = 0; k < step; k++)
                    value = value << 8 | byteAt(i * step + k);
                result[i] = value;
            }
        } else {
            int mask = (1 << depth) - 1;
            int perByte = 8 / depth;
            for (int i = 0; i < count; i++) {
                int shift = 8 - depth * (i % perByte + 1);
                result[i] = byteAt(i / perByte) >> shift & mask;
            }
        }
        return new ScanLine(info, index, result, true);
    }

    private int byteAt(int i) {
        return type == Type.BYTE ? bytes[i] & 0xff : samples[i] & 0xff;
    }
}
