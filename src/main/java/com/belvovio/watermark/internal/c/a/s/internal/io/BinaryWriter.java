package com.belvovio.watermark.internal.c.a.s.internal.io;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ObjectDisposedException;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.encoding.Encoding;

/**
 * The BinaryWriter class writes primitive types in binary to a stream.
 */
public class BinaryWriter implements Disposable {

    /** The static instance. */
    public static BinaryWriter instance = new BinaryWriter();

    /**
     * Creates a writer over the null stream with UTF-8 encoding.
     */
    protected BinaryWriter() {
        // Protected, so only subclasses and the shared instance use this form, which targets
        // Stream.nullStream with UTF-8.
        this(Stream.nullStream, Encoding.getUTF8());
    }

    /**
     * Instantiates a new binary writer.
     *
     * @param stream the binary writer stream.
     */
    public BinaryWriter(Stream stream) {
        this(stream, Encoding.getUTF8());
    }

    /**
     * Instantiates a new binary writer.
     *
     * @param stream the binary writer stream.
     * @param encoding the binary writer encoding.
     */
    public BinaryWriter(Stream stream, Encoding encoding) {
        // The null checks come before canWrite, so a null stream reports ArgumentNullException
        // rather than a NullPointerException. Writability is checked only here, not on each write.
        if (stream == null)
            throw new ArgumentNullException("output");
        if (encoding == null)
            throw new ArgumentNullException("encoding");
        if (!stream.canWrite())
            throw new ArgumentException("Stream does not support writing or already closed.");

        this.stream = stream;
        this.encoding = encoding;
        // Scratch bytes reused by every fixed-size write. The largest single use is four bytes, so
        // longs go out as two four-byte writes.
        buffer = new byte[16];
    }

    /** The binary writer stream. */
    protected Stream stream;
    /** The binary writer encoding. */
    private Encoding encoding;
    /** The binary writer buffer. */
    private byte[] buffer;
    /** The binary writer closed state. */
    private boolean closed;

    /**
     * Gets the base stream.
     *
     * @return the base stream
     */
    public Stream getBaseStream() {
        // Flushes first, so a caller using the stream directly sees every value written so far.
        flush();
        return stream;
    }

    /**
     * Closes this writer and the underlying stream.
     */
    public void close() {
        release(true);
    }

    @Override
    public void dispose() {
        release(true);
    }

    /**
     * Releases system resources.
     *
     * @param disposing specifies whether to perform dispose of underlying
     *            stream
     */
    protected void release(boolean disposing) {
        // close and dispose both pass true, so the wrapped stream is closed with the writer. With
        // false, only the fields are cleared.
        if (disposing) {
            if (stream != null)
                stream.close();
        }

        buffer = null;
        encoding = null;
        // seek, writeRange and writeInt test this flag and throw ObjectDisposedException once it
        // is set.
        closed = true;
    }

    /**
     * Clears all buffers for this writer and causes any buffered data to be
     * written to the underlying stream.
     */
    public void flush() {
        stream.flush();
    }

    /**
     * Sets the position within the current stream to the specified value.
     *
     * @param offset The new position in the stream.
     * @param origin The seek offset relative to origin.
     * @return The new position in the stream.
     */
    public long seek(int offset, int origin) {
        if (closed)
            throw new ObjectDisposedException("BinaryWriter",
                "Cannot seek a closed BinaryWriter");

        return stream.seek(offset, origin);
    }

    /**
     * Writes a single byte to the underlying stream.
     *
     * @param value The byte to write to the stream.
     */
    public void writeByte(byte value) {
        buffer[0] = value;
        stream.write(buffer, 0, 1);
    }

    /**
     * Writes a byte array to the underlying stream.
     *
     * @param buffer A byte array for writing it to the stream.
     * @param index The start position within buffer.
     * @param count The number of bytes to write.
     */
    public void writeRange(byte[] buffer, int index, int count) {
        if (closed)
            throw new ObjectDisposedException("BinaryWriter",
                "Cannot write to a closed BinaryWriter");

        if (buffer == null) {
            throw new ArgumentNullException("buffer");
        }

        stream.write(buffer, index, count);
    }

    /**
     * Writes a byte array to the underlying stream.
     *
     * @param buffer A byte array for writing it to the stream.
     */
    public void writeBytes(byte[] buffer) {
        stream.write(buffer, 0, buffer.length);
    }

    /**
     * Writes a two-byte signed integer to the current stream and advances the
     * stream position by two bytes.
     *
     * @param value The two-byte signed integer to be written.
     */
    public void writeShort(short value) {
        buffer[0] = (byte) value;
        // Low byte first: 0x1234 is written as 34 12.
        buffer[1] = (byte) (value >> 8);
        stream.write(buffer, 0, 2);
    }

    /**
     * Writes a two-byte signed short integer to the current stream and advances
     * the stream position by two bytes.
     *
     * @param value The two-byte signed integer to be written.
     */
    public void writeShortFromInt(int value) {
        // Keeps only the low 16 bits: 70000 (0x11170) is written as 0x1170.
        writeShort((short) value);
    }

    /**
     * Writes a four-byte signed integer to the current stream and advances the
     * stream position by four bytes.
     *
     * @param value The four-byte signed integer to be written.
     */
    public void writeInt(int value) {
        if (closed)
            throw new ObjectDisposedException("BinaryWriter",
                "Cannot write to a closed BinaryWriter");

        buffer[0] = (byte) value;
        buffer[1] = (byte) (value >> 8);
        buffer[2] = (byte) (value >> 16);
        buffer[3] = (byte) (value >> 24);
        // 0x01020304 is written as 04 03 02 01.
        stream.write(buffer, 0, 4);
    }

    /**
     * Writes the four least significant bytes of a eight-byte signed integer to
     * the current stream and advances the stream position by four bytes.
     *
     * @param value The eight-byte signed integer to be written.
     */
    public void writeIntLow(long value) {
        // The cast drops the upper 32 bits.
        writeInt((int) value);
    }

    /**
     * Writes an eight-byte signed integer to the current stream and advances
     * the stream position by eight bytes.
     *
     * @param value The eight-byte signed integer to be written.
     */
    public void writeLong(long value) {
        // Writes the low word first, then the high word from an arithmetic shift. So
        // 0x0000000100000002 becomes 02 00 00 00 01 00 00 00.
        writeIntLow(value & 0xffffffffL);
        writeIntLow(value >> 32);
    }

    /**
     * Writes a four-byte floating-point value to the current stream and
     * advances the stream position by four bytes.
     *
     * @param value The four-byte floating-point value to be written.
     */
    public void writeFloat(float value) {
        // Writes the IEEE 754 bit pattern: 1.0f is 0x3F800000, written as 00 00 80 3F.
        writeInt(Float.floatToIntBits(value));
    }

    // The .NET-style names the callers use for the writes above (all little-endian).

    public Stream getStream() {
        return getBaseStream();
    }

    public void write(byte[] buffer, int index, int count) {
        writeRange(buffer, index, count);
    }

    public void write(byte[] buffer) {
        writeBytes(buffer);
    }

    public void write(byte value) {
        writeByte(value);
    }

    public void write(long value) {
        writeLong(value);
    }

    public void writeInt16(short value) {
        writeShort(value);
    }

    public void writeUInt16(int value) {
        writeShortFromInt(value);
    }

    public void writeUShort(int value) {
        writeShortFromInt(value);
    }

    public void writeInt32(int value) {
        writeInt(value);
    }

    public void writeUInt32(long value) {
        writeIntLow(value);
    }

    public void writeUInt(long value) {
        writeIntLow(value);
    }

    public void writeInt64(long value) {
        writeLong(value);
    }

    public void writeSingle(float value) {
        writeFloat(value);
    }

    /** The IEEE 754 bit pattern, low byte first. */
    public void writeDouble(double value) {
        writeLong(Double.doubleToLongBits(value));
    }

    /**
     * Writes the low 16 bits of the value (writeShortFromInt).
     */
    public void writeShort(int value) {
        writeShortFromInt(value);
    }
}
