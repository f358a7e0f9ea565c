/*
 * Keeps a stream's bytes in one array. Position, length and capacity are stored as absolute
 * indexes into that array, and origin is subtracted from every value handed out, so a stream over
 * part of a caller's array appears to start at 0. Streams made with a capacity, or with none,
 * replace their array with a larger copy when writes or setLength need room. Streams made over a
 * caller's array write into that array and fail when more room is needed. Disposing only marks the
 * stream closed: most members then throw, and canRead, canSeek and canWrite return false.
 */
package com.belvovio.watermark.internal.io;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;
import com.belvovio.watermark.internal.exceptions.ObjectDisposedException;
import com.belvovio.watermark.internal.exceptions.SecurityViolationException;
import java.util.Arrays;

/**
 * A stream over a byte array in memory, as the platform's MemoryStream. Made empty (or with a
 * capacity) it grows as it is written; made over a given array it is fixed to that array, writable
 * unless told otherwise, and its array is handed out by {@link #getBuffer()} only when it was made
 * publicly visible. Seek origins: 0 begin, 1 current, 2 end.
 */
public class MemoryStream extends ImageStream {
    private byte[] buffer;
    /**
     * Index in the buffer where the stream starts. Position, length and capacity are absolute
     * indexes in the same array, and seek keeps the position from going below origin.
     */
    private final int origin;
    private int position;
    private int length;
    /**
     * For a caller's array this is index + count, so writes cannot pass the given range even when
     * the array is longer.
     */
    private int capacity;
    private final boolean expandable;
    private final boolean writable;
    /**
     * True for the capacity constructors, and for the array constructor only when it is given
     * publiclyVisible. It decides whether getBuffer returns the array.
     */
    private final boolean exposable;
    private boolean open = true;

    public MemoryStream() {
        this(0);
    }

    public MemoryStream(int capacity) {
        if (capacity < 0) {
            throw new ArgumentOutOfRangeException("capacity", "Non-negative number required.");
        }
        this.buffer = new byte[capacity];
        this.capacity = capacity;
        this.origin = 0;
        this.expandable = true;
        this.writable = true;
        this.exposable = true;
    }

    public MemoryStream(byte[] buffer) {
        this(buffer, true);
    }

    public MemoryStream(byte[] buffer, boolean writable) {
        this(buffer, 0, checkBuffer(buffer).length, writable, false);
    }

    public MemoryStream(byte[] buffer, int index, int count) {
        this(buffer, index, count, true, false);
    }

    public MemoryStream(byte[] buffer, int index, int count, boolean writable) {
        this(buffer, index, count, writable, false);
    }

    public MemoryStream(byte[] buffer, int index, int count, boolean writable, boolean publiclyVisible) {
        checkBuffer(buffer);
        if (index < 0 || count < 0) {
            throw new ArgumentOutOfRangeException(index < 0 ? "index" : "count", "Non-negative number required.");
        }
        if (buffer.length - index < count) {
            throw new ArgumentException("Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection.");
        }
        this.buffer = buffer;
        this.origin = index;
        this.position = index;
        // Example: a 100-byte array with index 10 and count 20 gives origin 10, position 10, and
        // length and capacity 30. getLength then reports 20 and getPosition reports 0.
        this.length = index + count;
        this.capacity = index + count;
        this.writable = writable;
        this.exposable = publiclyVisible;
        this.expandable = false;
    }

    private static byte[] checkBuffer(byte[] buffer) {
        if (buffer == null) {
            throw new ArgumentNullException("buffer");
        }
        return buffer;
    }

    private void checkOpen() {
        if (!open) {
            throw new ObjectDisposedException(null, "Cannot access a closed Stream.");
        }
    }

    private void checkWritable() {
        if (!writable) {
            throw new NotSupportedException("Stream does not support writing.");
        }
    }

    @Override
    public boolean canRead() {
        return open;
    }

    @Override
    public boolean canSeek() {
        return open;
    }

    @Override
    public boolean canWrite() {
        return open && writable;
    }

    @Override
    public long getLength() {
        checkOpen();
        return length - origin;
    }

    @Override
    public long getPosition() {
        checkOpen();
        return position - origin;
    }

    @Override
    public void setPosition(long value) {
        checkOpen();
        // The bound keeps origin + value within an int. The value may lie past the length, as with
        // seek.
        if (value < 0 || value > Integer.MAX_VALUE - origin) {
            throw new ArgumentOutOfRangeException("value", "Non-negative number required.");
        }
        position = origin + (int) value;
    }

    public int getCapacity() {
        checkOpen();
        return capacity - origin;
    }

    private boolean ensureCapacity(int value) {
        if (value > capacity) {
            if (!expandable) {
                throw new NotSupportedException("Memory stream is not expandable.");
            }
            // Growth is to at least 256 bytes and at least double the old capacity, so repeated
            // small writes rarely copy the array. For example, capacity 0 needing 5 becomes 256,
            // and capacity 300 needing 301 becomes 600.
            int grown = Math.max(value, 256);
            if (grown < capacity * 2) {
                grown = capacity * 2;
            }
            buffer = Arrays.copyOf(buffer, grown);
            capacity = grown;
            // True when the array was replaced by a larger copy.
            return true;
        }
        return false;
    }

    @Override
    public void flush() {
    }

    @Override
    public int read(byte[] target, int offset, int count) {
        checkBuffer(target);
        if (offset < 0 || count < 0) {
            throw new ArgumentOutOfRangeException(offset < 0 ? "offset" : "count", "Non-negative number required.");
        }
        if (target.length - offset < count) {
            throw new ArgumentException("Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection.");
        }
        checkOpen();
        // When the position is at or beyond the length (which seek allows), n is zero or negative
        // and the read returns 0 without moving.
        int n = Math.min(length - position, count);
        if (n <= 0) {
            return 0;
        }
        System.arraycopy(buffer, position, target, offset, n);
        position += n;
        return n;
    }

    @Override
    public int readByte() {
        checkOpen();
        if (position >= length) {
            return -1;
        }
        return buffer[position++] & 0xFF;
    }

    @Override
    public long seek(long offset, int seekOrigin) {
        checkOpen();
        long base;
        switch (seekOrigin) {
            case 0:
                base = origin;
                break;
            case 1:
                base = position;
                break;
            case 2:
                base = length;
                break;
            default:
                throw new ArgumentException("Invalid seek origin.");
        }
        long target = base + offset;
        if (target < origin) {
            throw new com.belvovio.watermark.internal.exceptions.IoException("An attempt was made to move the position before the beginning of the stream.");
        }
        // A target past the length is accepted: a later write there extends the stream, while
        // reads there return nothing.
        if (target > Integer.MAX_VALUE) {
            throw new ArgumentOutOfRangeException("offset", "Stream length must be non-negative and less than 2^31 - 1 - origin.");
        }
        position = (int) target;
        return position - origin;
    }

    @Override
    public void setLength(long value) {
        if (value < 0 || value > Integer.MAX_VALUE - origin) {
            throw new ArgumentOutOfRangeException("value", "Stream length must be non-negative and less than 2^31 - 1 - origin.");
        }
        checkOpen();
        checkWritable();
        int newLength = origin + (int) value;
        boolean reallocated = ensureCapacity(newLength);
        // Extending without a new array zeroes the bytes between the old and new length, since
        // they may still hold data written before an earlier shrink.
        if (!reallocated && newLength > length) {
            Arrays.fill(buffer, length, newLength, (byte) 0);
        }
        length = newLength;
        // Shrinking below the position pulls the position back to the new end.
        if (position > newLength) {
            position = newLength;
        }
    }

    @Override
    public void write(byte[] source, int offset, int count) {
        checkBuffer(source);
        if (offset < 0 || count < 0) {
            throw new ArgumentOutOfRangeException(offset < 0 ? "offset" : "count", "Non-negative number required.");
        }
        if (source.length - offset < count) {
            throw new ArgumentException("Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection.");
        }
        checkOpen();
        checkWritable();
        int end = position + count;
        if (end > length) {
            // A position past the length, left by a seek, opens a gap before the write. Example:
            // with length 5 and position 8, writing 2 bytes zeroes indexes 5 to 7 and sets length
            // to 10, unless the array was just grown.
            boolean gap = position > length;
            if (end > capacity && ensureCapacity(end)) {
                gap = false;
            }
            if (gap) {
                Arrays.fill(buffer, length, position, (byte) 0);
            }
            length = end;
        }
        System.arraycopy(source, offset, buffer, position, count);
        position = end;
    }

    @Override
    public void writeByte(byte value) {
        write(new byte[] {value}, 0, 1);
    }

    /** A copy of the stream's bytes, whatever the position. */
    public byte[] toArray() {
        // Copies only origin to length, so bytes of a caller's array outside the given range are
        // left out.
        return Arrays.copyOfRange(buffer, origin, length);
    }

    public byte[] toByteArray() {
        return toArray();
    }

    /** The array under the stream, when the stream was made with it publicly visible. */
    public byte[] getBuffer() {
        if (!exposable) {
            throw new SecurityViolationException("MemoryStream's internal buffer cannot be accessed.");
        }
        return buffer;
    }

    /** Writes the whole content to another stream. */
    public void writeTo(Stream stream) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }
        checkOpen();
        // Writes from origin to length whatever the current position, and leaves that position
        // unchanged.
        stream.write(buffer, origin, length - origin);
    }

    @Override
    protected void dispose(boolean disposing) {
        // Only the flag changes. The array stays referenced, so toArray and getBuffer, which do
        // not check the flag, still work after dispose.
        open = false;
        super.dispose(disposing);
    }
}
