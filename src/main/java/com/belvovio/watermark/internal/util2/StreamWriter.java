/*
 * Writes to a stream through a BinaryWriter, reversing the byte order of each integer with
 * EndianHelper first, which the method names call big-endian. Byte values and byte ranges pass
 * through unchanged. writeUInt16, writeInt32, writeUInt32 and write forward to these writers under
 * other names.
 */
package com.belvovio.watermark.internal.util2;

import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

public class StreamWriter {

    ///<summary>
    /// Wrapped BinaryWriter
    ///</summary>
    private final BinaryWriter writer;

    public StreamWriter(Stream stream) {
        this.writer = new BinaryWriter(stream);
    }

    public final Stream getBaseStream() {
        return this.writer.getBaseStream();
    }

    public final void writeIntBigEndian(int value) {
        this.writer.writeInt(EndianHelper.swapInt32(value));
    }

    public final void writeLongBigEndian(long value) {
        // Only the low 32 bits are written, as four bytes, so 0x100000002 is written like 2.
        this.writer.writeInt((int) EndianHelper.swapUInt32(value));
    }

    public final void writeShortBigEndian(int value) {
        // The int is cut to its low 16 bits first, so 0x12345 is written like 0x2345.
        this.writer.writeShort(EndianHelper.swapInt16((short) value));
    }

    public final void writeByte(byte value) {
        this.writer.writeByte(value);
    }

    public final void writeBytes(byte[] value, int offset, int count) {
        this.writer.writeRange(value, offset, count);
    }

    // The names other callers use for the big-endian writes above.

    public final void writeUInt16(int value) {
        writeShortBigEndian(value);
    }

    public final void writeInt32(int value) {
        writeIntBigEndian(value);
    }

    /** The low 32 bits of the value, big-endian. */
    public final void writeUInt32(long value) {
        writeIntBigEndian((int) value);
    }

    /** The bytes as they stand, as writeBytes. */
    public final void write(byte[] value, int offset, int count) {
        writeBytes(value, offset, count);
    }
}
