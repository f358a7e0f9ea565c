/*
 * Holds a variable-length byte payload for a property entry whose header and body are written
 * separately. write emits a 6-byte header: a 16-bit type word with bit 32768 always set and bit
 * 16384 set when wide, then the 32-bit payload length. writeData emits the bytes themselves. read
 * fills a buffer that must already have the right length.
 */
package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.encoding.UnicodeEncoding;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;

public class ByteArrayProperty extends PathSegment {
    protected byte[] data;

    public ByteArrayProperty(int id, int size) {
        super(id, false);
        this.data = new byte[size];
    }

    public ByteArrayProperty(int id, byte[] dataValue) {
        super(id, false);
        this.data = new byte[dataValue.length];
        System.arraycopy(dataValue, 0, data, 0, dataValue.length);
    }

    /**
     * Encodes the string with UnicodeEncoding and appends two zero bytes, so a two-byte terminator
     * always follows the text; an empty string gives a 2-byte array.
     */
    public ByteArrayProperty(int id, String stringData) {
        super(id, false);
        byte[] stringBytes = new UnicodeEncoding().getBytes(stringData);
        this.data = new byte[stringBytes.length + 2];
        System.arraycopy(stringBytes, 0, data, 0, stringBytes.length);
        this.data[this.data.length - 1] = 0;
        this.data[this.data.length - 2] = 0;
    }

    @Override
    void write(BinaryWriter writer) {
        writer.writeShort((short) (getType() | (isWide() ? 16384 : 0) | 32768));
        writer.writeInt(this.data.length);
    }

    /**
     * Reads into the existing buffer up to its current length, so the size must be set first, by
     * the size constructor or by resize.
     */
    void read(BinaryReader reader) {
        reader.read(this.data, 0, this.data.length);
    }

    void writeData(BinaryWriter writer) {
        writer.writeBytes(this.data);
    }

    @Override
    int getSize() {
        // Six header bytes from write (2-byte type word plus 4-byte length) plus the payload; for
        // example, a 10-byte payload gives 16.
        return 6 + getData().length;
    }

    public byte[] getData() {
        return this.data;
    }

    protected void setData(byte[] value) {
        this.data = value;
    }

    public int getDataLength() {
        return this.data.length;
    }

    /**
     * Keeps the first min(old, new) bytes. Growing pads with zeros and shrinking truncates; for
     * example, going from 8 to 5 keeps bytes 0 to 4.
     */
    protected void resize(int newLength) {
        byte[] existingData = this.data;
        setData(new byte[newLength]);
        System.arraycopy(existingData, 0, this.data, 0, existingData.length < this.data.length ? existingData.length : this.data.length);
    }
}
