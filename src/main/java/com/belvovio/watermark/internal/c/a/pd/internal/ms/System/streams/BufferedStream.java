/*
 * Wraps another stream with one fixed-size byte array that holds either read-ahead bytes or
 * pending writes, never both, with isReading telling which. When the direction changes, flush runs
 * first: it writes pending bytes or moves the base stream back to the logical position, then
 * zeroes the two counters. The logical position is derived from the base position and those
 * counters, so seek, setPosition and getLength flush before they rely on the base stream. Closing
 * flushes and closes the base stream, after which every method that calls checkNotClosed throws.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.ms.System.streams;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.exceptions.IoException;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.exceptions.InvalidDataException;
import com.belvovio.watermark.internal.exceptions.ObjectDisposedException;

/**
 * Represents a buffered stream object.
 */
public final class BufferedStream extends Stream {
    /**
     * Base stream object.
     */
    private Stream baseStream;
    /**
     * Buffer.
     */
    private byte[] buffer;
    /**
     * Offset in the buffer to put or read byte.
     */
    private int bufferOffset;
    /**
     * Buffer length.
     */
    private int bufferLength;
    /**
     * Reading mode.
     */
    private boolean isReading;
    /**
     * Whether stream was closed.
     */
    private boolean closed = false;

    /**
     * Construct a new buffered stream
     *
     * @param stream     The base stream
     * @param bufferSize The bufferSize
     */
    public BufferedStream(Stream stream, int bufferSize) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }
        if (bufferSize <= 0) {
            throw new ArgumentOutOfRangeException("bufferSize", "<= 0");
        }
        // A base stream that can neither read nor write is treated as already closed.
        if (!stream.canRead() && !stream.canWrite()) {
            throw new ObjectDisposedException("Cannot access a closed Stream.");
        }
        this.baseStream = stream;
        // Both counters start at zero and isReading starts false, so a new instance is in writing
        // mode with nothing pending.
        buffer = new byte[bufferSize];
    }

    @Override
    public boolean canRead() {
        return baseStream.canRead();
    }

    @Override
    public boolean canWrite() {
        return baseStream.canWrite();
    }

    @Override
    public boolean canSeek() {
        return baseStream.canSeek();
    }

    @Override
    public long getLength() {
        // Flushing first lets pending written bytes reach the base stream before its length is
        // taken.
        flush();
        return baseStream.getLength();
    }

    @Override
    public long getPosition() {
        checkNotClosed();
        // In reading mode the base stream sits at the end of the filled buffer, so unread bytes
        // are subtracted: base at 100, bufferLength 50, bufferOffset 10 gives 60. In writing mode
        // bufferLength is 0, so pending bytes are added.
        return (baseStream.getPosition() - bufferLength + bufferOffset);
    }

    @Override
    public void setPosition(long value) {
        // the following code tries to optimize the shift of the position by
        // only changing the position into the buffer if possible and only
        // fallback to a complete flush when the position is too far changed
        // from the baseStream.Position
        if (value < getPosition() && getPosition() - value <= bufferOffset && isReading) {
            // Backward move inside bytes already consumed: from position 60 with bufferOffset 10,
            // value 55 sets bufferOffset to 5 without touching the base stream.
            bufferOffset -= getPosition() - value;
        } else if (value > getPosition() && value - getPosition() < bufferLength - bufferOffset && isReading) {
            // Forward move inside unread bytes: from 60 with bufferLength 50 and bufferOffset 10,
            // value 80 sets bufferOffset to 30.
            bufferOffset += value - getPosition();
        } else {
            // Writing mode or a target outside the buffer; flushing first keeps pending writes at
            // their old position.
            flush();
            baseStream.setPosition(value);
        }
    }

    @Override
    protected void dispose(boolean disposing) {
        if (closed) {
            return;
        }
        if (buffer != null) {
            flush();
        }
        // The wrapped stream is closed together with this one.
        baseStream.close();
        buffer = null;
        closed = true;
    }

    @Override
    public void flush() {
        checkNotClosed();
        if (isReading) {
            if (canSeek()) {
                // getPosition is read before the counters are zeroed, so read-ahead bytes not yet
                // consumed are given back to the base stream.
                baseStream.setPosition(getPosition());
            }
        } else if (bufferOffset > 0) {
            baseStream.write(buffer, 0, bufferOffset);
        }
        // isReading is left unchanged; callers that switch direction set it themselves.
        bufferLength = 0;
        bufferOffset = 0;
    }

    @Override
    public long seek(long offset, int origin) {
        checkNotClosed();
        if (!canSeek()) {
            throw new InvalidDataException("Non seekable stream.");
        }
        // Flushing first makes the base position match the logical one before the relative seek is
        // applied.
        flush();
        return baseStream.seek(offset, origin);
    }

    @Override
    public void setLength(long value) {
        checkNotClosed();
        if (value < 0) {
            throw new ArgumentOutOfRangeException("value must be positive");
        }
        if (!baseStream.canWrite() && !baseStream.canSeek()) {
            throw new InvalidDataException("the stream cannot seek nor write.");
        }
        if (baseStream != null && (baseStream.canRead() || baseStream.canWrite())) {
            baseStream.setLength(value);
            // Truncating below the current logical position moves the position to the new end.
            if (getPosition() > value) {
                setPosition(value);
            }
        } else {
            throw new IoException("the stream is not open");
        }
    }

    @Override
    public int readByte() {
        checkNotClosed();
        if (!baseStream.canRead()) {
            throw new InvalidDataException("Cannot read from stream");
        }
        if (!isReading) {
            flush();
            isReading = true;
        }

        if (1 <= bufferLength - bufferOffset) {
            // Masking with 255 turns the signed byte into 0..255, so -1 can only mean end of
            // stream.
            return (int) buffer[bufferOffset++] & 255;
        }
        if (bufferOffset >= bufferLength) {
            bufferOffset = 0;
            bufferLength = 0;
        }
        // One refill of the whole buffer; a result below one byte ends the stream with -1.
        bufferLength = baseStream.read(buffer, 0, buffer.length);
        if (1 <= bufferLength) {
            return (int) buffer[bufferOffset++] & 255;
        } else {
            return -1;
        }
    }

    @Override
    public void writeByte(byte value) {
        checkNotClosed();
        if (!baseStream.canWrite()) {
            throw new InvalidDataException("Cannot write to stream");
        }

        if (isReading) {
            flush();
            isReading = false;
        } else if (bufferOffset >= buffer.length - 1) {
            // Flushing when bufferOffset reaches length - 1 keeps the buffer from filling: with
            // size 4, bytes go to offsets 0, 1 and 2, and the fourth write flushes first.
            flush();
        }
        buffer[bufferOffset++] = value;
    }

    @Override
    public int read(byte[] array, int offset, int count) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }

        checkNotClosed();
        if (!baseStream.canRead()) {
            throw new InvalidDataException("Cannot read from stream");
        }
        if (offset < 0) {
            throw new ArgumentOutOfRangeException("offset", "< 0");
        }
        if (count < 0) {
            throw new ArgumentOutOfRangeException("count", "< 0");
        }
        if (array.length - offset < count) {
            throw new ArgumentException("array.Length - offset < count");
        }

        if (!isReading) {
            flush();
            isReading = true;
        }

        if (count <= bufferLength - bufferOffset) {
            // The whole request is served from buffered bytes; when they run out, both counters
            // reset so the next read refills.
            SystemArray.copy(SystemArray.wrap(buffer), bufferOffset, SystemArray.wrap(array), offset, count);
            bufferOffset += count;
            if (bufferOffset == bufferLength) {
                bufferOffset = 0;
                bufferLength = 0;
            }
            return count;
        }

        // Otherwise all remaining buffered bytes are copied first, then at most one base read
        // supplies the rest, so the result can be less than count.
        int readCount = bufferLength - bufferOffset;
        SystemArray.copy(SystemArray.wrap(buffer), bufferOffset, SystemArray.wrap(array), offset, readCount);
        bufferOffset = 0;
        bufferLength = 0;
        offset += readCount;
        count -= readCount;
        // A remainder at least the buffer size goes straight into the caller's array: buffer 8, 3
        // buffered, count 20 copies 3 and reads 17 directly.
        if (count >= buffer.length) {
            readCount += baseStream.read(array, offset, count);
        } else {
            bufferLength = baseStream.read(buffer, 0, buffer.length);
            // A smaller remainder refills the buffer: buffer 8, 3 buffered, count 10, refill of 8
            // copies 7 and leaves bufferOffset 7 with one byte unread.
            if (count < bufferLength) {
                SystemArray.copy(SystemArray.wrap(buffer), 0, SystemArray.wrap(array), offset, count);
                bufferOffset = count;
                readCount += count;
            } else {
                SystemArray.copy(SystemArray.wrap(buffer), 0, SystemArray.wrap(array), offset, bufferLength);
                readCount += bufferLength;
                bufferLength = 0;
            }
        }
        return readCount;
    }

    @Override
    public void write(byte[] array, int offset, int count) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        checkNotClosed();
        if (!baseStream.canWrite()) {
            throw new InvalidDataException("Cannot write to stream");
        }
        if (offset < 0) {
            throw new ArgumentOutOfRangeException("offset", "< 0");
        }
        if (count < 0) {
            throw new ArgumentOutOfRangeException("count", "< 0");
        }
        if (array.length - offset < count) {
            throw new ArgumentException("array.Length - offset < count");
        }

        if (isReading) {
            flush();
            isReading = false;
        }
        // Data that would reach the buffer end is written directly after the pending bytes are
        // flushed, keeping order: buffer 8, offset 5, count 3 goes direct, count 2 is buffered up
        // to offset 7.
        if (bufferOffset >= buffer.length - count) {
            flush();
            baseStream.write(array, offset, count);
        } else {
            SystemArray.copy(SystemArray.wrap(array), offset, SystemArray.wrap(buffer), bufferOffset, count);
            bufferOffset += count;
        }
    }

    /**
     * closed is set only by dispose, so any method calling this fails once the stream has been
     * closed.
     */
    private void checkNotClosed() {
        if (closed) {
            throw new ObjectDisposedException("BufferedStream", "Stream is closed");
        }
    }


}
