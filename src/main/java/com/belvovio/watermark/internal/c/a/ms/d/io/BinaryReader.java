package com.belvovio.watermark.internal.c.a.ms.d.io;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.dotnet.ms.system.ObjectDisposedException;
import com.belvovio.watermark.internal.encoding.Decoder;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

/**
 * Reads little-endian values from a ReadableStream. Fixed-size reads go through a small internal
 * buffer.
 */
public class BinaryReader implements Disposable {
    private Stream stream;
    private Encoding encoding;
    private byte[] buffer;
    private Decoder decoder;
    private char[] charBuffer;
    private boolean disposed;

    public BinaryReader(Stream stream) {
        this(stream, Encoding.getDefault());
    }

    public BinaryReader(Stream stream, Encoding encoding) {
        if (stream == null || encoding == null) {
            throw new ArgumentNullException("Input or Encoding is a null reference.");
        }
        if (!stream.canRead()) {
            throw new ArgumentException("The stream doesn't support reading.");
        }
        this.stream = stream;
        this.encoding = encoding;
        this.decoder = encoding.getDecoder();
        // The buffer is at least 16 bytes, so every fixed-width read fits (readUInt64 needs 8). It
        // grows if one character can encode to more bytes.
        this.buffer = new byte[Math.max(16, encoding.getMaxByteCount(1))];
    }

    public Stream getStream() {
        return this.stream;
    }

    /**
     * After close or dispose the stream field is null, so read and readBytes report
     * ObjectDisposedException.
     */
    public void close() {
        dispose(true);
        this.disposed = true;
    }

    protected void dispose(boolean disposing) {
        if (disposing && this.stream != null) {
            this.stream.close();
        }
        this.disposed = true;
        this.buffer = null;
        this.encoding = null;
        this.stream = null;
        this.charBuffer = null;
    }

    @Override
    public void dispose() {
        dispose(true);
    }

    /**
     * Loops until exactly numBytes sit in buffer[0..numBytes). A zero-length read before that
     * throws EndOfStreamException, so a short stream never yields a partial value.
     */
    protected void fillBuffer(int numBytes) {
        if (numBytes > this.buffer.length) {
            throw new ArgumentOutOfRangeException("numBytes");
        }
        if (this.disposed) {
            throw new ObjectDisposedException("BinaryReader", "Cannot read from a closed BinaryReader.");
        }
        if (this.stream == null) {
            throw new FileIOException("Stream is invalid");
        }
        int read;
        int i = 0;
        while (i < numBytes) {
            read = this.stream.read(this.buffer, i, numBytes - i);
            if (read == 0) {
                throw new EndOfStreamException();
            }
            i += read;
        }
    }

    /**
     * Single pass-through read. It may return fewer than count bytes, and 0 at end of stream.
     */
    public int read(byte[] buffer, int index, int count) {
        if (this.stream == null) {
            if (this.disposed) {
                throw new ObjectDisposedException("BinaryReader", "Cannot read from a closed BinaryReader.");
            }
            throw new FileIOException("Stream is invalid");
        } else if (buffer == null) {
            throw new ArgumentNullException("buffer is null");
        } else if (index < 0) {
            throw new ArgumentOutOfRangeException("index is less than 0");
        } else if (count < 0) {
            throw new ArgumentOutOfRangeException("count is less than 0");
        } else if (buffer.length - index < count) {
            throw new ArgumentException("buffer is too small");
        } else {
            return this.stream.read(buffer, index, count);
        }
    }

    public byte readByte() {
        fillBuffer(1);
        return this.buffer[0];
    }

    public byte[] readBytes(int count) {
        if (this.stream == null) {
            if (this.disposed) {
                throw new ObjectDisposedException("BinaryReader", "Cannot read from a closed BinaryReader.");
            }
            throw new FileIOException("Stream is invalid");
        } else if (count < 0) {
            throw new ArgumentOutOfRangeException("count is less than 0");
        } else {
            byte[] result = new byte[count];
            int bytesRead = 0;
            while (bytesRead < count) {
                int n = this.stream.read(result, bytesRead, count - bytesRead);
                if (n == 0) {
                    break;
                }
                bytesRead += n;
            }
            // Unlike the fixed-size reads, end of stream is not an error here. Asking for 10 bytes
            // with 4 left returns a 4-byte array, and count 0 gives an empty array.
            if (bytesRead != count) {
                byte[] copy = new byte[bytesRead];
                SystemArray.copy(SystemArray.wrap(result), 0, SystemArray.wrap(copy), 0, bytesRead);
                return copy;
            }
            return result;
        }
    }

    public short readInt16() {
        fillBuffer(2);
        // Byte 0 is the low byte, so bytes 0x34, 0x12 give 0x1234.
        return (short) ((this.buffer[0] & 255) | ((this.buffer[1] & 255) << 8));
    }

    /** A 32-bit signed value, as readInt32: the edges of a WMF RectL (MS-WMF 2.2.2.19). */
    public int readValue() {
        return readInt32();
    }

    public int readInt32() {
        fillBuffer(4);
        return (((this.buffer[0] & 255) | ((this.buffer[1] & 255) << 8)) | ((this.buffer[2] & 255) << 16)) | ((this.buffer[3] & 255) << 24);
    }

    /**
     * Returned as int so values 32768 to 65535 stay positive.
     */
    public int readUInt16() {
        fillBuffer(2);
        return (this.buffer[0] & 255) | ((this.buffer[1] & 255) << 8);
    }

    public long readUInt32() {
        // The mask drops sign extension: bytes FF FF FF FF give 4294967295 rather than -1.
        return ((long) readInt32()) & 4294967295L;
    }

    /**
     * Values at or above 2^63 come back as negative longs.
     */
    public long readUInt64() {
        fillBuffer(8);
        long lo = (long) (((this.buffer[0] & 255) | ((this.buffer[1] & 255) << 8)) | ((this.buffer[2] & 255) << 16));
        // Each 32-bit half is masked before combining, so a set bit 31 in the low half does not
        // sign-extend into the high half.
        return (((long) ((((this.buffer[4] & 255) | ((this.buffer[5] & 255) << 8)) | ((this.buffer[6] & 255) << 16)) | ((this.buffer[7] & 255) << 24))) & 4294967295L) << 32 | (((long) (((this.buffer[3] & 255) << 24) | lo)) & 4294967295L);
    }

    public long readInt64() {
        return readUInt64();
    }

    public long readLong() {
        return readUInt64();
    }

    public float readSingle() {
        return Float.intBitsToFloat(readInt32());
    }

    public float readFloat() {
        return readSingle();
    }

    public double readDouble() {
        return Double.longBitsToDouble(readUInt64());
    }

    public int readInt() {
        return readInt32();
    }

    public short readShort() {
        return readInt16();
    }

    public long readUInt() {
        return readUInt32();
    }

    public int readUnsignedShort() {
        return readUInt16();
    }

    /** The little-endian value as stored (util2.StreamReader swaps it to big-endian): readInt32. */
    public int readRawInt() {
        return readInt32();
    }

    public int readSignedInt() {
        return readInt32();
    }

    public long readRawLong() {
        return readUInt32();
    }

    public short readRawShort() {
        return readInt16();
    }

    public int readRawUShort() {
        return readUInt16();
    }

    /**
     * A string written with its byte length first, as a 7-bit encoded integer (seven bits a byte,
     * low bits first, the high bit set on every byte but the last), then decoded with this
     * reader's encoding.
     */
    public String readString() {
        int length = 0;
        int shift = 0;
        byte b;
        do {
            if (shift == 35) {
                throw new com.belvovio.watermark.internal.exceptions.InvalidFormatException("Too many bytes in what should have been a 7 bit encoded Int32.");
            }
            b = readByte();
            length |= (b & 0x7F) << shift;
            shift += 7;
        } while ((b & 0x80) != 0);
        if (length < 0) {
            throw new com.belvovio.watermark.internal.exceptions.InvalidFormatException("Invalid string length.");
        }
        byte[] bytes = readBytes(length);
        if (bytes.length < length) {
            throw new EndOfStreamException();
        }
        return this.encoding.getString(bytes);
    }

    public int readUnsignedByte() {
        return readByte() & 0xFF;
    }

    public Stream getBaseStream() {
        return getStream();
    }

    /** Reads exactly count bytes into buffer[index..]; the stream ending first throws EndOfStreamException. */
    public void readFully(byte[] buffer, int index, int count) {
        int done = 0;
        while (done < count) {
            int n = read(buffer, index + done, count - done);
            if (n <= 0) {
                throw new EndOfStreamException();
            }
            done += n;
        }
    }

    /** Reads and drops count bytes (fewer at end of stream); returns how many were dropped. */
    public int skipBytes(int count) {
        return readBytes(count).length;
    }

    public int skip(int count) {
        return skipBytes(count);
    }

    /** The next byte without moving past it, or -1 at end of stream or when the stream cannot seek. */
    public int peekByte() {
        if (this.stream == null || !this.stream.canSeek()) {
            return -1;
        }
        long position = this.stream.getPosition();
        int b = this.stream.readByte();
        this.stream.setPosition(position);
        return b;
    }

    /** One character decoded with this reader's encoding, reading bytes until the decoder gives it. */
    public char readChar() {
        if (this.charBuffer == null) {
            this.charBuffer = new char[2];
        }
        while (true) {
            this.buffer[0] = readByte();
            if (this.decoder.getChars(this.buffer, 0, 1, this.charBuffer, 0) > 0) {
                return this.charBuffer[0];
            }
        }
    }

    public char[] readChars(int count) {
        if (count < 0) {
            throw new ArgumentOutOfRangeException("count is less than 0");
        }
        char[] chars = new char[count];
        for (int i = 0; i < count; i++) {
            chars[i] = readChar();
        }
        return chars;
    }

    /** Whether the underlying stream can be read; false once the reader is closed. */
    public boolean canRead() {
        return this.stream != null && this.stream.canRead();
    }

    /**
     * Reads an object serialized in the .NET Remoting binary format (MS-NRBF). The stream must
     * start with a SerializationHeaderRecord (MS-NRBF 2.6.1: record type 0, RootId, HeaderId,
     * MajorVersion 1, MinorVersion 0); otherwise null is returned and the stream is left where
     * the header read stopped. After a valid header the root record is left unread and null is
     * returned: no class here is mapped from a serialized class name.
     */
    public <T> T readObject() {
        byte[] header = readBytes(17);
        if (header.length < 17 || header[0] != 0) {
            return null;
        }
        int majorVersion = (header[9] & 0xFF) | (header[10] & 0xFF) << 8 | (header[11] & 0xFF) << 16 | (header[12] & 0xFF) << 24;
        int minorVersion = (header[13] & 0xFF) | (header[14] & 0xFF) << 8 | (header[15] & 0xFF) << 16 | (header[16] & 0xFF) << 24;
        if (majorVersion != 1 || minorVersion != 0) {
            return null;
        }
        // The root record follows the header. A class record (MS-NRBF 2.3, record types 1 to 5)
        // names a .NET class, and no class here is mapped from such a name, so nothing is built.
        return null;
    }
}
