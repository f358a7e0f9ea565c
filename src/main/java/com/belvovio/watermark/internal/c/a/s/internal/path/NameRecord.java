/*
 * Serializes one named entry as a 16-byte little-endian header followed by the name and a two-byte
 * zero. read parses that layout from a stream, size gives the byte count writeTo needs, and
 * writeTo fills those bytes into a caller's array.
 */
package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.c.a.s.internal.binary.LittleEndian;
import com.belvovio.watermark.internal.encoding.UnicodeEncoding;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

class NameRecord {
    public long handle;
    public long parentHandle;
    public int reserved;
    public byte nameLength;
    public byte nameFlags;
    public long offset;
    public String name;

    int size() {
        // Header plus two bytes per character plus the terminator; a three-character name takes 16
        // + 6 + 2 = 24 bytes.
        return 16 + (2 * name.length() + 2);
    }

    /**
     * The array must hold size() bytes from offset onward. read takes the name length from
     * nameLength, so the name reads back intact only when nameLength equals name.length().
     */
    void writeTo(int offset, byte[] array) {
        LittleEndian.writeInt32(array, offset + 0, (int) (handle & 0xffffffffL));
        LittleEndian.writeInt32(array, offset + 4, (int) (parentHandle & 0xffffffffL));
        LittleEndian.writeInt16(array, offset + 8, (short) (reserved & 0xffff));
        array[offset + 10] = nameLength;
        array[offset + 11] = nameFlags;

        // The name follows the 16-byte header as UTF-16 text with a null terminator.
        byte[] bytes = new UnicodeEncoding().getBytes(StringHelper.toCharArray(name));
        System.arraycopy(bytes, 0, array, offset + 16, bytes.length);
        LittleEndian.writeInt16(array, (offset + 16) + bytes.length, (short) 0x0000);
    }

    public static NameRecord read(Stream stream) {
        NameRecord record = new NameRecord();
        record.handle = LittleEndian.readInt32(stream);
        record.parentHandle = LittleEndian.readInt32(stream);
        record.reserved = LittleEndian.readInt16(stream);
        record.nameLength = (byte) stream.readByte();
        record.nameFlags = (byte) stream.readByte();
        record.offset = LittleEndian.readInt32(stream);

        // Masking makes the length byte unsigned, from 0 to 255. A length of 3 reads 8 bytes, and
        // keeping only the first three characters then drops the terminator.
        byte[] bytes = LittleEndian.readBytes(stream, (record.nameLength & 0xff) * 2 + 2);
        String stringFromBytes = new UnicodeEncoding().getString(bytes, 0, (record.nameLength & 0xff) * 2 + 2);

        record.name = StringHelper.fromCharRange(StringHelper.toCharArray(stringFromBytes), 0, record.nameLength & 0xff);

        return record;
    }
}
