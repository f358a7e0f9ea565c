/*
 * Reads and writes arrays of numeric values over the wrapped stream, decoding and encoding them as
 * little-endian bytes. Each typed read masks its count to an unsigned 32-bit value, multiplies it
 * by the element width, pulls that many bytes through readUpTo and decodes the bytes with one of
 * the to* helpers. A short read either throws ShortReadException or yields null, depending on
 * throwOnShortRead, which readBytes consults on every call. Each write encodes the values into a
 * byte buffer with one of the copy* helpers and passes it to writeBytes. Values named "long" take
 * 4 bytes, and "short int" values take 2.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binarystreams;

import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.c.a.s.internal.rasterconvert.RationalInt;
import com.belvovio.watermark.internal.c.a.s.internal.rasterconvert.RationalLong;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.readexceptions.ShortReadException;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.SubStream;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayCopier;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.system.BitConverter;
import com.belvovio.watermark.internal.c.a.s.internal.adam7.TypeSizes;

import java.util.Arrays;

// Counts passed as long are treated as unsigned 32-bit values.
public class ArrayStreamReader extends SubStream {
    /**
     * Largest number of bytes requested from the stream per read call; it is also the initial
     * buffer size for large reads.
     */
    private static final int READ_CHUNK_SIZE = 81920;

    /**
     * True by default, so a short read through readBytes throws unless a caller turns this off.
     */
    private boolean throwOnShortRead = true;

    /** The stream read, as getBaseStream. */
    public Stream getStream() {
        return getBaseStream();
    }

    public ArrayStreamReader(Stream stream) {
        super(stream);
    }

    public void setThrowOnShortRead(boolean throwOnShortRead) {
        this.throwOnShortRead = throwOnShortRead;
    }

    // Reads up to count bytes, growing the buffer only as data arrives.
    private byte[] readUpTo(long count) {
        // The count is taken as unsigned, so a negative long such as -1 becomes 4294967295 and is
        // rejected by the check below.
        long total = count & 4294967295L;
        if (total > Integer.MAX_VALUE) {
            throw new ArgumentOutOfRangeException("count", "Expected a number not greater than " + Integer.MAX_VALUE + ".");
        }
        int length = (int) total;
        // The result starts at no more than one chunk, so a huge count does not allocate memory
        // for bytes the stream may never supply.
        byte[] result = new byte[Math.min(length, READ_CHUNK_SIZE)];
        byte[] chunk = new byte[result.length];
        int filled = 0;
        while (filled < length) {
            int want = Math.min(length - filled, chunk.length);
            // The shared chunk is reused for full-size requests, and only the final, smaller
            // request gets an exact-size array.
            byte[] part = want == chunk.length ? chunk : new byte[want];
            int n = readBytes(part);
            // A read of zero or fewer bytes ends the loop and keeps whatever has been filled so
            // far.
            if (n <= 0) {
                break;
            }
            if ((long) filled + n > result.length) {
                // The buffer grows to at least the bytes needed, doubling where possible but never
                // past length; for length 200000 it goes from 81920 to 163840 and then to 200000.
                result = Arrays.copyOf(result, (int) Math.min((long) length, Math.max((long) filled + n, (long) result.length * 2)));
            }
            System.arraycopy(part, 0, result, filled, n);
            filled += n;
            // A read that returns fewer bytes than requested is treated as the end of the
            // available data.
            if (n < want) {
                break;
            }
        }
        // The result is trimmed to the bytes actually read; a count of 0 gives an empty array.
        return filled == result.length ? result : Arrays.copyOf(result, filled);
    }

    // Returns null on a short read unless throwOnShortRead is set.
    public byte[] readBytes(long count) {
        byte[] signed;
        int nread;
        signed = readUpTo(count);
        nread = signed.length;
        // Compares against the unsigned count, so any read shorter than requested counts as short,
        // including one that ended on a partial read.
        if (nread != (count & 4294967295L)) {
            if (throwOnShortRead) {
                throw new ShortReadException("Cannot read " + count + " bytes from stream.", (int) (count & 4294967295L), nread);
            }
            signed = null;
        }
        return signed;
    }

    public double[] readDoubles(long count) {
        // Eight bytes per value, with the product kept to its low 32 bits.
        byte[] buffer = readBytes((count & 4294967295L) * 8 & 4294967295L);
        double[] signed = null;
        if (buffer != null) {
            signed = toDoubles(buffer);
        }
        return signed;
    }

    public float[] readFloats(int count) {
        // Negative int counts are rejected here, while readFloatsUnsigned reads the same bits as
        // an unsigned count.
        if (count < 0) {
            throw new ArgumentOutOfRangeException("count", "Expected a positive number.");
        }
        return readFloatsUnsigned(count & 4294967295L);
    }

    public float[] readFloatsUnsigned(long count) {
        float[] signed;
        byte[] buffer = readBytes((count & 4294967295L) * 4 & 4294967295L);
        signed = null;
        if (buffer != null) {
            signed = toFloats(buffer);
        }
        return signed;
    }

    public RationalLong[] readLongPairs(long count) {
        RationalLong[] rationals;
        // Each pair takes 8 bytes: a 4-byte numerator followed by a 4-byte denominator.
        long size = ((long) count & 4294967295L) * 8 & 4294967295L;
        // Bytes come from readUpTo directly, so a short read returns null whatever
        // throwOnShortRead is set to.
        byte[] buffer = readUpTo(size);
        rationals = null;
        long[] pairs;
        if (buffer.length == size) {
            pairs = toLongs(buffer);
            rationals = new RationalLong[pairs.length / 2];
            for (int i = 0; i < rationals.length; i++)
                rationals[i] = new RationalLong(pairs[i * 2], pairs[i * 2 + 1]);
        }
        return rationals;
    }

    public RationalInt[] readIntPairs(long count) {
        RationalInt[] rationals;
        long size = ((long) count & 4294967295L) * 8 & 4294967295L;
        // As with readLongPairs, a short read yields null rather than an exception.
        byte[] buffer = readUpTo(size);
        rationals = null;
        int[] pairs;
        if (buffer.length == size) {
            pairs = toInts(buffer);
            rationals = new RationalInt[pairs.length / 2];
            for (int i = 0; i < rationals.length; i++)
                rationals[i] = new RationalInt(pairs[i * 2], pairs[i * 2 + 1]);
        }
        return rationals;
    }

    public byte[] readBytesLarge(long count) {
        byte[] signed = null;
        byte[] buffer = readBytes(count);
        if (buffer != null) {
            // The result has exactly count bytes, matching what readBytes returned.
            signed = new byte[(int) (count & 4294967295L)];
            if ((count & 4294967295L) <= 2147483647) {
                ArrayCopier.copy(ArrayUtil.wrap(buffer), 0, ArrayUtil.wrap(signed), 0, ((int) (count & 4294967295L)));
            } else {
                // Copy the first Integer.MAX_VALUE bytes in bulk, the rest byte by byte.
                ArrayCopier.copy(ArrayUtil.wrap(buffer), 0, ArrayUtil.wrap(signed), 0, ((int) (2147483647 & 4294967295L)));
                // Number of bytes left after the bulk copy, each copied at the same index as in
                // the source.
                long nrest = (count & 4294967295L) - 2147483647 & 4294967295L;
                long ibuf = 2147483647;
                for (long ibyte = 0; (ibyte & 4294967295L) < (nrest & 4294967295L); ibyte = ibyte + 1 & 4294967295L) {
                    signed[(int) (ibuf & 4294967295L)] = buffer[(int) (ibuf & 4294967295L)];
                    ibuf = ibuf + 1 & 4294967295L;
                }
            }
        }
        return signed;
    }

    public int[] readInts(int count) {
        if (count < 0) {
            throw new ArgumentOutOfRangeException("count", "Expected a positive number.");
        }
        return readIntsUnsigned(count & 4294967295L);
    }

    public int[] readIntsUnsigned(long count) {
        int[] signed;
        byte[] buffer = readBytes((count & 4294967295L) * 4 & 4294967295L);
        signed = null;
        if (buffer != null) {
            signed = toInts(buffer);
        }
        return signed;
    }

    public short[] readShorts(long count) {
        short[] signed = null;
        byte[] buffer = readBytes((count & 4294967295L) * 2 & 4294967295L);
        if (buffer != null) {
            signed = toShorts(buffer);
        }
        return signed;
    }

    public long readLong() {
        // Reads a single 4-byte value; if throwOnShortRead is off and the read falls short, 0 is
        // returned.
        long[] array = readLongs(1);
        long signed = 0;
        if (array != null && array.length == 1) {
            signed = array[0];
        }
        return signed;
    }

    public long[] readLongs(int count) {
        if (count < 0) {
            throw new ArgumentOutOfRangeException("count", "Expected a positive number.");
        }
        return readLongsUnsigned(count & 4294967295L);
    }

    // Each value takes 4 bytes in the stream.
    public long[] readLongsUnsigned(long count) {
        long[] signed = null;
        byte[] buffer = readBytes((count & 4294967295L) * 4 & 4294967295L);
        if (buffer != null) {
            signed = toLongs(buffer);
        }
        return signed;
    }

    public int readInt() {
        // Reads one 2-byte value through readShortInts, not a 4-byte one; it returns 0 if the read
        // falls short with throwOnShortRead off.
        int[] array = readShortInts(1);
        int signed = 0;
        if (array != null && array.length == 1) {
            signed = array[0];
        }
        return signed;
    }

    public int[] readShortInts(int count) {
        if (count < 0) {
            throw new ArgumentOutOfRangeException("count", "Expected a positive number.");
        }
        return readShortIntsUnsigned(count & 4294967295L);
    }

    // Each value takes 2 bytes in the stream.
    public int[] readShortIntsUnsigned(long count) {
        int[] signed = null;
        byte[] buffer = readBytes((count & 4294967295L) * 2 & 4294967295L);
        if (buffer != null) {
            signed = toShortInts(buffer);
        }
        return signed;
    }

    public void writeDoubles(double[] array) {
        // The element width comes from the TypeSizes table slot used here; the buffer must be
        // large enough for copyDoubles.
        byte[] buffer = new byte[array.length * TypeSizes.getSizes()[12]];
        copyDoubles(array, buffer);
        writeBytes(buffer);
    }

    public void writeFloats(float[] array) {
        byte[] buffer = new byte[array.length * 4];
        copyFloats(array, buffer);
        writeBytes(buffer);
    }

    public void writeLongPairs(RationalLong[] array) {
        for (int i = 0; i < array.length; i++) {
            RationalLong rational = array[i];
            // The numerator and the denominator are each encoded into 4 bytes, and then the
            // numerator is written before the denominator.
            byte[] data = new byte[4];
            copyLongs(new long[] { rational.getNumerator() }, data);
            byte[] data1 = new byte[4];
            copyLongs(new long[] { rational.getDenominator() }, data1);
            writeBytes(data);
            writeBytes(data1);
        }
    }

    public void writeIntPairs(RationalInt[] array) {
        for (int i = 0; i < array.length; i++) {
            RationalInt rational = array[i];
            byte[] data = new byte[4];
            copyInts(new int[] { rational.getNumerator() }, data);
            byte[] data1 = new byte[4];
            copyInts(new int[] { rational.getDenominator() }, data1);
            writeBytes(data);
            writeBytes(data1);
        }
    }

    public void writeBytesCopy(byte[] array) {
        // The array is copied first, so writeBytes receives a separate array from the caller's.
        byte[] newarray = new byte[array.length];
        ArrayCopier.copy(ArrayUtil.wrap(array), 0, ArrayUtil.wrap(newarray), 0, ((int) newarray.length));
        writeBytes(newarray);
    }

    public void writeInts(int[] array) {
        byte[] buffer = new byte[array.length * TypeSizes.getSizes()[9]];
        copyInts(array, buffer);
        writeBytes(buffer);
    }

    public void writeShort(short value) {
        short[] array = new short[1];
        array[0] = value;
        writeShorts(array);
    }

    public void writeShorts(short[] array) {
        byte[] buffer = new byte[array.length * TypeSizes.getSizes()[8]];
        copyShorts(array, buffer);
        writeBytes(buffer);
    }

    public void writeInt(int value) {
        int[] array = new int[1];
        array[0] = value;
        writeInts(array);
    }

    public void writeLong(long value) {
        long[] array = new long[1];
        array[0] = value;
        writeLongs(array);
    }

    public void writeLongs(long[] array) {
        byte[] buffer = new byte[array.length * TypeSizes.getSizes()[4]];
        copyLongs(array, buffer);
        writeBytes(buffer);
    }

    public void writeShortInt(int value) {
        int[] array = new int[1];
        array[0] = value;
        writeShortInts(array);
    }

    public void writeShortInts(int[] array) {
        byte[] buffer = new byte[array.length * TypeSizes.getSizes()[3]];
        copyShortInts(array, buffer);
        writeBytes(buffer);
    }

    /** The bytes as little-endian values (as .NET Buffer.BlockCopy copies them on such a machine). */
    private static java.nio.ByteBuffer littleEndian(byte[] buffer) {
        // The view buffers made from this ByteBuffer share its byte order, so every to* and copy*
        // helper using it works in little-endian order.
        return java.nio.ByteBuffer.wrap(buffer).order(java.nio.ByteOrder.LITTLE_ENDIAN);
    }

    protected double[] toDoubles(byte[] buffer) {
        // Trailing bytes that do not fill a whole value are ignored.
        double[] signed = new double[buffer.length / 8];
        littleEndian(buffer).asDoubleBuffer().get(signed);
        return signed;
    }

    protected float[] toFloats(byte[] buffer) {
        float[] signed = new float[buffer.length / 4];
        littleEndian(buffer).asFloatBuffer().get(signed);
        return signed;
    }

    protected int[] toInts(byte[] buffer) {
        int[] signed = new int[buffer.length / 4];
        littleEndian(buffer).asIntBuffer().get(signed);
        return signed;
    }

    protected short[] toShorts(byte[] buffer) {
        short[] signed = new short[buffer.length / 2];
        littleEndian(buffer).asShortBuffer().get(signed);
        return signed;
    }

    protected long[] toLongs(byte[] buffer) {
        // Each 4-byte group becomes one long holding the value from BitConverter.toInt32.
        long[] ret = new long[buffer.length / 4];
        for (int i = 0; i < ret.length; i++)
            ret[i] = BitConverter.toInt32(buffer, i * 4);
        return ret;
    }

    protected int[] toShortInts(byte[] buffer) {
        // Each 2-byte group becomes one int holding the value from BitConverter.toInt16.
        int[] ret = new int[buffer.length / 2];
        for (int i = 0; i < buffer.length / 2; i++)
            ret[i] = BitConverter.toInt16(buffer, i * 2);
        return ret;
    }

    protected void copyInts(int[] source, byte[] dest) {
        // dest must hold at least 4 bytes per source value, or the buffer put throws
        // BufferOverflowException.
        littleEndian(dest).asIntBuffer().put(source);
    }

    protected void copyLongs(long[] source, byte[] dest) {
        for (int i = 0; i < source.length; i++) {
            // Only the first four bytes of each value's BitConverter encoding are kept, at offset
            // 4i.
            byte[] bytes = BitConverter.toBytes(source[i]);
            dest[i * 4 + 0] = bytes[0];
            dest[i * 4 + 1] = bytes[1];
            dest[i * 4 + 2] = bytes[2];
            dest[i * 4 + 3] = bytes[3];
        }
    }

    protected void copyShorts(short[] source, byte[] dest) {
        littleEndian(dest).asShortBuffer().put(source);
    }

    protected void copyShortInts(int[] source, byte[] dest) {
        for (int i = 0; i < source.length; i++) {
            // Only the first two bytes of each value's BitConverter encoding are kept, at offset
            // 2i.
            byte[] bytes = BitConverter.shortToBytes(source[i]);
            dest[i * 2 + 0] = bytes[0];
            dest[i * 2 + 1] = bytes[1];
        }
    }

    protected void copyFloats(float[] source, byte[] dest) {
        // dest needs 4 bytes per float.
        littleEndian(dest).asFloatBuffer().put(source);
    }

    protected void copyDoubles(double[] source, byte[] dest) {
        // dest needs 8 bytes per double.
        littleEndian(dest).asDoubleBuffer().put(source);
    }
}
