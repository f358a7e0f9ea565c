/*
 * Reads TIFF field values at byte offsets, either from a window of a byte array or from a stream,
 * and returns raw bytes or typed arrays. Each typed read multiplies the element count by the
 * element width, fetches that many bytes through readBytes(long, long), and passes them to a
 * protected processReadData hook. The base hooks hand the bytes to Buffer or ByteConverter, and
 * subclasses override them to decode a specific byte order. With throwExceptions false, invalid
 * counts make the array readers return null and the single-value readers return zero.
 */
package com.belvovio.watermark.internal.imaging.tiff.filemanagement;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.core.engine.graphics.StreamContainer;
import com.belvovio.watermark.internal.c.a.s.internal.rasterconvert.RationalLong;
import com.belvovio.watermark.internal.c.a.s.internal.rasterconvert.RationalInt;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.c.a.i.t.bytes.ByteConverter;
import com.belvovio.watermark.internal.components.shaded.imaging.runtime.tiling.StreamLock;
import com.belvovio.watermark.internal.system.Buffer;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.MathUtil;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.io.MemoryStream;

/**
 * Helper class for read TIFF data to particular arrays
 */
public class TiffDataReader {
    /**
     * The stream source; it stays null when the reader wraps a byte array, in which case data is
     * set instead.
     */
    private StreamContainer stream;
    private byte[] data;
    /**
     * Index in data where the window starts. Memory reads add it to every offset; it stays 0 for a
     * stream source.
     */
    private int offset;
    /**
     * Number of readable bytes: the window length for an array, or the stream length taken once at
     * construction. Reads that run past it are clipped.
     */
    private final long length;

    public long getLength() {
        return length;
    }

    /**
     * When true, a bad count throws ArgumentOutOfRangeException; when false, the array readers
     * return null instead.
     */
    private boolean throwExceptions = true;

    public void setThrowExceptions(boolean value) {
        throwExceptions = value;
    }

    public TiffDataReader(byte[] data) {
        // Maps a null array to length 0, so the three-argument constructor reports it as
        // ArgumentException rather than failing on data.length.
        this(data, 0, data == null ? 0 : data.length);
    }

    public TiffDataReader(byte[] data, int startIndex, int dataLength) {
        if (data == null) {
            throw new ArgumentException("data");
        }

        if (startIndex < 0) {
            throw new ArgumentOutOfRangeException("startIndex", "The start index should be positive number.");
        }

        // A start index equal to the array length is allowed only with length 0, so an empty
        // window at the end is valid: a 10-byte array accepts (10, 0) and rejects (10, 1).
        if (startIndex >= data.length && (dataLength > 0)) {
            throw new ArgumentOutOfRangeException("startIndex", "The start index should be less than the byte array data length.");
        }

        if (dataLength < 0) {
            throw new ArgumentOutOfRangeException("dataLength", "The data length should be positive number.");
        }

        // Rejects windows that run past the array end; with 10 bytes, start 4 and length 7 sum to
        // 11, which throws.
        if (startIndex + dataLength > data.length) {
            throw new ArgumentOutOfRangeException("dataLength", "The data length is out of byte array bounds.");
        }

        this.data = data;
        this.offset = startIndex;
        this.length = dataLength;
    }

    public TiffDataReader(StreamContainer stream) {
        // The offset field stays 0 here, so stream reads pass offsets to seek unchanged.
        this.stream = stream;
        this.length = stream.getLength();
    }

    /**
     * Reads bytes from specified position.
     *
     * @param array    Array for read bytes
     * @param startIndex  Array index to start read bytes
     * @param offset Data position
     * @param length   Number of bytes
     * @return Returns number of read bytes
     */
    public long readBytes(byte[] array, int startIndex, long offset, long length) {
        if (array == null) {
            throw new ArgumentException("array");
        }

        // This checks the requested length, not the clipped one, so the target array needs room
        // for the full request even when fewer source bytes exist.
        if (length + startIndex > array.length) {
            throw new ArgumentOutOfRangeException("count", "The number of bytes to retrieve exceeds the array bounds.");
        }

        if (offset < 0) {
            throw new ArgumentOutOfRangeException("position", "Incorrect position specified. Must be positive number.");
        }

        long dataOffset = offset + this.offset;
        // Clips the read to the bytes left in the source. With source length 100, offset 90 and
        // request 20, the overflow is 10, so 10 bytes are read. With offset 120, the difference is
        // negative and clamps to 0.
        long deltaLength = MathUtil.max(0L, length - MathUtil.max(0L, offset + length - this.length));
        if (data != null) {
            // use data from memory
            synchronized (this) {
                // The window start turns the relative offset into an array index; the copy runs
                // under this reader's lock.
                System.arraycopy(data, (int) dataOffset, array, startIndex, (int) deltaLength);
            }
        } else {
            // use data from stream
            synchronized (stream.getSyncRoot()) {
                // The stream may be shared, so its sync root guards the seek and read. The
                // caller's position is saved here and restored after the read.
                long streamPosition = stream.getPosition();
                stream.seek(offset, 0);
                // A short read throws, so a normal return always equals deltaLength.
                if (stream.read(array, startIndex, (int) deltaLength) != deltaLength) {
                    throw new ArgumentOutOfRangeException("count", ErrorCodes.join(new String[]{"Cannot read ", TypeUtils.toText(deltaLength), " bytes from stream."}));
                }

                stream.setPosition(streamPosition);
            }
        }

        return deltaLength;
    }

    public byte[] readBytes(long offset, long bytesCount) {
        // The count must be non-negative, no larger than the source length and small enough for an
        // int-sized array. Otherwise the method throws, or returns null when exceptions are off.
        // The offset itself is not checked here.
        if (bytesCount < 0 || bytesCount > this.length || bytesCount > Integer.MAX_VALUE) {
            if (throwExceptions) {
                throw new ArgumentOutOfRangeException("count", ErrorCodes.join(new String[]{"Cannot read ", TypeUtils.toText(bytesCount), " bytes from data of length ", TypeUtils.toText(this.length), "."}));
            }

            return null;
        }

        // The array always has the full requested size even when readBytes clips the range, so
        // bytes past the source end stay zero. Source length 100, offset 90 and count 20 give 10
        // read bytes followed by 10 zeros.
        byte[] dataArray = new byte[(int) bytesCount];
        readBytes(dataArray, 0, offset, bytesCount);
        return dataArray;
    }

    public double[] readDoubleArray(long offset, long count) {
        // Eight bytes per double; a negative count gives a negative product and is rejected. The
        // later typed readers apply the same check with their own widths.
        long bytesCount = count * (long) 8;
        double[] result = null;
        if (bytesCount < 0) {
            if (throwExceptions) {
                throw new ArgumentOutOfRangeException("count", ErrorCodes.join(new String[]{"Total bytes count is negative. ", TypeUtils.toText(count), "x8=", TypeUtils.toText(bytesCount)}));
            }
        } else {
            // A null here means readBytes refused the count with exceptions off; the null is
            // passed through as the result.
            byte[] bytes = readBytes(offset, bytesCount);
            if (bytes != null) {
                result = processReadDataDouble(bytes);
            }
        }
        return result;
    }

    public float[] readFloatArray(long offset, long count) {
        long bytesCount = count * (long) 4;
        float[] result = null;
        if (bytesCount < 0) {
            if (throwExceptions) {
                throw new ArgumentOutOfRangeException("count", ErrorCodes.join(new String[]{"Total bytes count is negative. ", TypeUtils.toText(count), "x4=", TypeUtils.toText(bytesCount)}));
            }
        } else {
            byte[] bytes = readBytes(offset, bytesCount);
            if (bytes != null) {
                result = processReadDataFloat(bytes);
            }
        }
        return result;
    }

    public RationalLong[] readRationals(long offset, long rationalsCount) {
        // Each rational takes 8 bytes, decoded by processReadDataULong and paired in order. In
        // TiffTypedArrayReader that hook yields one value per four bytes, so 2 rationals read 16
        // bytes into v0..v3, paired as (v0, v1) and (v2, v3).
        long bytesCount = rationalsCount * (long) 8;
        RationalLong[] result = null;
        if (bytesCount < 0) {
            if (throwExceptions) {
                throw new ArgumentOutOfRangeException("count", ErrorCodes.join(new String[]{"Total bytes count is negative. ", TypeUtils.toText(rationalsCount), "x8=", TypeUtils.toText(bytesCount)}));
            }
        } else {
            byte[] bytes = readBytes(offset, bytesCount);
            if (bytes != null) {
                long[] obtain = processReadDataULong(bytes);
                // The array is sized from rationalsCount, so the hook must return at least twice
                // that many values.
                result = new RationalLong[(int) rationalsCount];
                for (int i = 0; i < rationalsCount; i++) {
                    result[i] = new RationalLong(obtain[i * 2], obtain[(i * 2) + 1]);
                }
            }
        }
        return result;
    }

    public RationalInt[] readSignedRationals(long offset, long rationalsCount) {
        long bytesCount = rationalsCount * (long) 8;
        RationalInt[] result = null;
        if (bytesCount < 0) {
            if (throwExceptions) {
                throw new ArgumentOutOfRangeException("count", ErrorCodes.join(new String[]{"Total bytes count is negative. ", TypeUtils.toText(rationalsCount), "x8=", TypeUtils.toText(bytesCount)}));
            }
        } else {
            byte[] bytes = readBytes(offset, bytesCount);
            if (bytes != null) {
                // Uses the same pairing as readRationals, but with signed values from
                // processReadDataLong.
                int[] obtain = processReadDataLong(bytes);
                result = new RationalInt[(int) rationalsCount];
                for (int i = 0; i < rationalsCount; i++) {
                    result[i] = new RationalInt(obtain[i * 2], obtain[(i * 2) + 1]);
                }
            }
        }
        return result;
    }

    public byte[] readSByteArray(long offset, long count) {
        // Java bytes are already signed, so the raw bytes serve directly as the signed byte array.
        return readBytes(offset, count);
    }

    public int[] readSLongArray(long offset, long count) {
        long bytesCount = count * (long) 4;
        int[] result = null;
        if (bytesCount < 0) {
            if (throwExceptions) {
                throw new ArgumentOutOfRangeException("count", ErrorCodes.join(new String[]{"Total bytes count is negative. ", TypeUtils.toText(count), "x4=", TypeUtils.toText(bytesCount)}));
            }
        } else {
            byte[] bytes = readBytes(offset, bytesCount);
            if (bytes != null) {
                result = processReadDataLong(bytes);
            }
        }
        return result;
    }

    public short readSShort(long offset) {
        short result = (short) 0;
        // Returns 0 when the read is refused with exceptions off, which looks the same as a stored
        // zero.
        short[] array = readSShortArray(offset, 1);
        if (array != null && array.length == 1) {
            result = array[0];
        }
        return result;
    }

    public short[] readSShortArray(long offset, long count) {
        long bytesCount = count * (long) 2;
        short[] result = null;
        if (bytesCount < 0) {
            if (throwExceptions) {
                throw new ArgumentOutOfRangeException("count", ErrorCodes.join(new String[]{"Total bytes count is negative. ", TypeUtils.toText(count), "x2=", TypeUtils.toText(bytesCount)}));
            }
        } else {
            byte[] bytes = readBytes(offset, bytesCount);
            if (bytes != null) {
                result = processReadDataShort(bytes);
            }
        }
        return result;
    }

    public long readULong(long offset) {
        long result = 0;
        // Reads four bytes (count 1 times 4), so the result is a 32-bit unsigned value held in a
        // long; a refused read gives 0.
        long[] array = readULongArray(offset, 1);
        if (array != null && array.length == 1) {
            result = array[0];
        }
        return result;
    }

    public long[] readULongArray(long offset, long count) {
        // Four bytes per element, matching 32-bit unsigned TIFF values rather than 64-bit longs.
        long naturalCount = count * (long) 4;
        long[] result = null;
        if (naturalCount < 0) {
            if (throwExceptions) {
                throw new ArgumentOutOfRangeException("count", ErrorCodes.join(new String[]{"Total bytes count is negative. ", TypeUtils.toText(count), "x4=", TypeUtils.toText(naturalCount)}));
            }
        } else {
            byte[] bytes = readBytes(offset, naturalCount);
            if (bytes != null) {
                result = processReadDataULong(bytes);
            }
        }
        return result;
    }

    public int readUShort(long offset) {
        int result = 0;
        // Reads two bytes and widens them to int, so values up to 65535 stay positive; a refused
        // read gives 0.
        int[] array = readUShortArray(offset, 1);
        if (array != null && array.length == 1) {
            result = array[0];
        }
        return result;
    }

    public int[] readUShortArray(long offset, long count) {
        long naturalCount = count * (long) 2;
        int[] result = null;
        if (naturalCount < 0) {
            if (throwExceptions) {
                throw new ArgumentOutOfRangeException("count", ErrorCodes.join(new String[]{"Total bytes count is negative. ", TypeUtils.toText(count), "x2=", TypeUtils.toText(naturalCount)}));
            }
        } else {
            byte[] bytes = readBytes(offset, naturalCount);
            if (bytes != null) {
                result = processReadDataUShort(bytes);
            }
        }
        return result;
    }

    public Stream subStream(long offset) {
        // Serializes with other users of the same inner stream through the lock StreamLock returns
        // for it; a memory-backed reader passes null.
        synchronized (StreamLock.get(stream == null ? null : stream.getInnerStream())) {
            Stream subStream;
            if (data != null) {
                // Memory case: a new MemoryStream over the same array, starting at window start
                // plus offset and spanning the rest of the window. With window start 8, length 100
                // and offset 30, it covers indices 38 to 107.
                MemoryStream ms = new MemoryStream(data, this.offset + (int) offset,
                        (int) (this.length - offset));
                subStream = new StreamContainer(ms, true);
            } else {
                // Stream case: seeks the source to offset without restoring the old position, then
                // wraps its inner stream in a new container.
                stream.seek(offset, 0);
                subStream = new StreamContainer(stream.getInnerStream());
            }
            return subStream;
        }
    }

    protected double[] processReadDataDouble(byte[] bytes) {
        // Base hook: fills bytes.length / 8 doubles through Buffer.blockCopy. TiffTypedArrayReader
        // overrides it to decode big-endian values.
        double[] result = new double[bytes.length / 8];
        Buffer.blockCopy(bytes, 0, result, 0, bytes.length);
        return result;
    }

    protected float[] processReadDataFloat(byte[] bytes) {
        float[] result = new float[bytes.length / 4];
        Buffer.blockCopy(bytes, 0, result, 0, bytes.length);
        return result;
    }

    protected int[] processReadDataLong(byte[] bytes) {
        return ByteConverter.toInt32Array(bytes);
    }

    protected short[] processReadDataShort(byte[] bytes) {
        return ByteConverter.toShortArray(bytes);
    }

    protected long[] processReadDataULong(byte[] bytes) {
        // Empty input returns an empty array without calling the converter; processReadDataUShort
        // does the same.
        if (bytes.length == 0) {
            return new long[] {
            };
        }

        return ByteConverter.toLongArray(bytes);
    }

    protected int[] processReadDataUShort(byte[] bytes) {
        if (bytes.length == 0) {
            return new int[] {
            };
        }

        return ByteConverter.toIntArray(bytes);
    }
}
