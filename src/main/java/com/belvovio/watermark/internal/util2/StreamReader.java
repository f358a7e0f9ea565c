package com.belvovio.watermark.internal.util2;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

public class StreamReader {

    ///<summary>
    /// Wrapped BinaryReader
    ///</summary>
    private BinaryReader reader = null;

    private StreamReader() {
    }

    public StreamReader(Stream stream) {
        this.reader = new BinaryReader(stream);
    }

    public final Stream getBaseStream() {
        return this.reader.getBaseStream();
    }

    public final int readInt() {
        // Each multi-byte read swaps the bytes returned by the BinaryReader. StreamWriter applies
        // the same swap when writing.
        return EndianHelper.swapInt32(this.reader.readRawInt());
    }

    public final long readLong() {
        // Only the low 32 bits survive swapUInt32, so the result lies in 0 to 0xFFFFFFFF.
        return EndianHelper.swapUInt32(this.reader.readRawLong());
    }

    public final short readShort() {
        return EndianHelper.swapInt16(this.reader.readRawShort());
    }

    public final int readUShort() {
        return EndianHelper.swapUInt16(this.reader.readRawUShort());
    }

    public final byte readByte() {
        return this.reader.readByte();
    }

    public final byte[] readBytes(int count) {
        return this.reader.readBytes(count);
    }

    public final char[] readChars(int count) {
        char res[] = new char[count];
        for (int i = 0; i < res.length; i++) {
            // Each char takes one byte, widened without sign, so every char is 0 to 255.
            res[i] = (char) (this.reader.readByte() & 0xFF);
        }
        return res;
    }

    // The names other callers use for the big-endian reads above.

    public final Stream getStream() {
        return getBaseStream();
    }

    public final int readInt32() {
        return readInt();
    }

    public final long readUInt32() {
        return readLong();
    }

    public final short readInt16() {
        return readShort();
    }

    public final int readUInt16() {
        return readUShort();
    }

    /** Bytes as they stand, as many as the stream gives (0 at its end). */
    public final int read(byte[] buffer, int index, int count) {
        return this.reader.read(buffer, index, count);
    }

    /** Moves the stream to the byte position. */
    public final void setPosition(long position) {
        this.reader.getBaseStream().setPosition(position);
    }

    /** Lets the reader go; the stream stays open, as it belongs to the caller. */
    public final void dispose() {
        this.reader = null;
    }
}
