package com.belvovio.watermark.internal.c.a.s.internal.streams;

import com.belvovio.watermark.internal.c.a.s.internal.binarystreams.ArrayStreamReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The big-endian ("MM") kind of ArrayStreamReader: TiffDirectory.writeHeader writes the "MM" byte
 * order mark for a writer of this class. Its values are read and written high byte first, in the
 * same widths as the little-endian reader's (TIFF 6.0, section 2).
 */
public class BigEndianStreamReader extends ArrayStreamReader {
    public BigEndianStreamReader(Stream stream) {
        super(stream);
    }

    private static ByteBuffer in(byte[] buffer) {
        return ByteBuffer.wrap(buffer).order(ByteOrder.BIG_ENDIAN);
    }

    @Override
    protected double[] toDoubles(byte[] buffer) {
        double[] values = new double[buffer.length / 8];
        in(buffer).asDoubleBuffer().get(values);
        return values;
    }

    @Override
    protected float[] toFloats(byte[] buffer) {
        float[] values = new float[buffer.length / 4];
        in(buffer).asFloatBuffer().get(values);
        return values;
    }

    @Override
    protected int[] toInts(byte[] buffer) {
        int[] values = new int[buffer.length / 4];
        in(buffer).asIntBuffer().get(values);
        return values;
    }

    @Override
    protected short[] toShorts(byte[] buffer) {
        short[] values = new short[buffer.length / 2];
        in(buffer).asShortBuffer().get(values);
        return values;
    }

    /** Each 4-byte group as one value, sign-extended as the little-endian reader gives it. */
    @Override
    protected long[] toLongs(byte[] buffer) {
        int[] words = toInts(buffer);
        long[] values = new long[words.length];
        for (int i = 0; i < words.length; i++)
            values[i] = words[i];
        return values;
    }

    /** Each 2-byte group as one value, sign-extended as the little-endian reader gives it. */
    @Override
    protected int[] toShortInts(byte[] buffer) {
        short[] words = toShorts(buffer);
        int[] values = new int[words.length];
        for (int i = 0; i < words.length; i++)
            values[i] = words[i];
        return values;
    }

    @Override
    protected void copyInts(int[] source, byte[] dest) {
        in(dest).asIntBuffer().put(source);
    }

    /** Keeps the low four bytes of each value. */
    @Override
    protected void copyLongs(long[] source, byte[] dest) {
        ByteBuffer out = in(dest);
        for (long value : source)
            out.putInt((int) value);
    }

    @Override
    protected void copyShorts(short[] source, byte[] dest) {
        in(dest).asShortBuffer().put(source);
    }

    /** Keeps the low two bytes of each value. */
    @Override
    protected void copyShortInts(int[] source, byte[] dest) {
        ByteBuffer out = in(dest);
        for (int value : source)
            out.putShort((short) value);
    }

    @Override
    protected void copyFloats(float[] source, byte[] dest) {
        in(dest).asFloatBuffer().put(source);
    }

    @Override
    protected void copyDoubles(double[] source, byte[] dest) {
        in(dest).asDoubleBuffer().put(source);
    }
}
