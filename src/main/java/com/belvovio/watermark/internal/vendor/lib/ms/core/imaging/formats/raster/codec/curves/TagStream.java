package com.belvovio.watermark.internal.vendor.lib.ms.core.imaging.formats.raster.codec.curves;

/**
 * Reads the big-endian numbers of an ICC profile (ICC.1, 4.2): unsigned 8, 16 and 32-bit
 * integers and s15Fixed16Number arrays, from a byte array at a movable position.
 */
class TagStream {
    private final byte[] data;
    private int position;

    TagStream(byte[] data) {
        this.data = data;
    }

    public long getPosition() {
        return position;
    }

    public void setPosition(long value) {
        if (value < 0 || value > data.length) {
            throw new InvalidTagException();
        }
        position = (int) value;
    }

    private int next() {
        if (position >= data.length) {
            throw new InvalidTagException();
        }
        return data[position++] & 0xff;
    }

    public int read8() {
        return next();
    }

    public int read16() {
        return (next() << 8) | next();
    }

    public long read32() {
        return ((long) next() << 24) | (next() << 16) | (next() << 8) | next();
    }

    /** count unsigned 32-bit numbers. */
    public long[] read32nArray(int count) {
        long[] values = new long[count];
        for (int i = 0; i < count; i++) {
            values[i] = read32();
        }
        return values;
    }

    /** count s15Fixed16Number values: signed, with 16 fraction bits. */
    public float[] read32fArray(int count) {
        float[] values = new float[count];
        for (int i = 0; i < count; i++) {
            values[i] = (int) read32() / 65536.0f;
        }
        return values;
    }
}
