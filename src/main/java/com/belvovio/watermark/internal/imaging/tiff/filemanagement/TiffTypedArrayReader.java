/*
 * Decodes TIFF field bytes as big-endian by overriding each TiffDataReader decoding hook, while
 * source access, clipping and null behaviour stay in the base class. Each hook steps through the
 * buffer at the element width and reads element i from byte i times the width with
 * BigEndianConverter. Integer division drops trailing bytes that do not fill a whole element: 10
 * bytes give one double or two ints. The constructors only forward to the matching base
 * constructors.
 */
package com.belvovio.watermark.internal.imaging.tiff.filemanagement;

import com.belvovio.watermark.internal.core.engine.graphics.StreamContainer;

/**
 * Helper class for read TIFF data to particular arrays
 */
public final class TiffTypedArrayReader extends TiffDataReader {
    public TiffTypedArrayReader(byte[] data) {
        super(data);
    }

    public TiffTypedArrayReader(byte[] data, int startIndex, int dataLength) {
        super(data, startIndex, dataLength);
    }

    public TiffTypedArrayReader(StreamContainer stream) {
        super(stream);
    }

    @Override
    protected double[] processReadDataDouble(byte[] bytes) {
        double[] result = new double[bytes.length / 8];
        for (int i = 0; i < bytes.length / 8; i++) {
            result[i] = com.belvovio.watermark.internal.c.a.i.t.tiling.BigEndianConverter.readDouble(bytes, i * 8);
        }
        return result;
    }

    @Override
    protected float[] processReadDataFloat(byte[] bytes) {
        float[] result = new float[bytes.length / 4];
        for (int i = 0; i < bytes.length / 4; i++) {
            result[i] = com.belvovio.watermark.internal.c.a.i.t.tiling.BigEndianConverter.readFloat(bytes, i * 4);
        }
        return result;
    }

    @Override
    protected int[] processReadDataLong(byte[] bytes) {
        // Signed 32-bit values, used by readSLongArray and readSignedRationals, are kept exactly
        // as read.
        int[] result = new int[bytes.length / 4];
        for (int i = 0; i < bytes.length / 4; i++) {
            result[i] = com.belvovio.watermark.internal.c.a.i.t.tiling.BigEndianConverter.readInt(bytes, i * 4);
        }

        return result;
    }

    @Override
    protected short[] processReadDataShort(byte[] bytes) {
        short[] result = new short[bytes.length / 2];
        for (int i = 0; i < bytes.length / 2; i++) {
            result[i] = com.belvovio.watermark.internal.c.a.i.t.tiling.BigEndianConverter.readShort(bytes, i * 2);
        }

        return result;
    }

    @Override
    protected long[] processReadDataULong(byte[] bytes) {
        long[] result = new long[bytes.length / 4];
        for (int i = 0; i < bytes.length / 4; i++) {
            // Reads a signed int and masks it to 32 bits to recover the unsigned value: bytes FF
            // FF FF FF read as -1 and become 4294967295.
            result[i] = ((long) com.belvovio.watermark.internal.c.a.i.t.tiling.BigEndianConverter.readInt(bytes, i * 4)) & 0xFFFFFFFFL;
        }

        return result;
    }

    @Override
    protected int[] processReadDataUShort(byte[] bytes) {
        int[] result = new int[bytes.length / 2];
        for (int i = 0; i < bytes.length / 2; i++) {
            // Applies the same widening at 16 bits: a raw short of -1 masked with 0xFFFF gives
            // 65535.
            result[i] = (int) (((long) com.belvovio.watermark.internal.c.a.i.t.tiling.BigEndianConverter.readShort(bytes, i * 2)) & 0xFFFF);
        }

        return result;
    }
}
