/*
 * Reads and writes a record of two strings separated by the fixed marker 0x3D. The constructor's
 * value is not the record's tag, which is always 6. It is passed to StringDecoder and RecordWriter
 * as the argument that controls how string bytes are handled.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary2;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.util.TypeUtils;

/**
 * Record with tag 6: two strings in the record's code page, separated by the reserved marker 0x3D.
 */
class KeyValueRecord extends TaggedRecord {

    private final int tag;

    private String name;
    private String value;
    private long offset;
    private long valueOffset;

    public KeyValueRecord(int version) {
        this.tag = version;
    }

    @Override
    public int getTag() {
        return 6;
    }

    /** Sets the first string of the record. */
    public void setName(String name) {
        this.name = name;
    }

    /** Sets the second string of the record. */
    public void setValue(String value) {
        this.value = value;
    }

    @Override
    protected void readBody(BinaryReader reader) {
        offset = reader.readUInt32();
        // The 4-byte value just read is used as the byte count of the first string, and offset
        // keeps it.
        byte[] nameBytes = reader.readBytes(TypeUtils.toInt32(offset, 10));
        name = StringDecoder.decode(nameBytes, tag);

        // Any value other than 0x3D between the two strings aborts the read with
        // RecordFormatException.
        if (TypeUtils.toUInt16(Integer.valueOf(reader.readUInt16()), 8) != 0x3D) {
            throw new RecordFormatException();
        }

        valueOffset = reader.readUInt32();
        byte[] valBytes = reader.readBytes(TypeUtils.toInt32(valueOffset, 10));
        value = StringDecoder.decode(valBytes, tag);
    }

    @Override
    protected void writeBody(BinaryWriter writer) {
        // Write order follows readBody: first string, marker, second string, with the same tag
        // value used for both strings.
        RecordWriter.writeString(writer, name, tag);
        writer.writeShortFromInt(TypeUtils.toUInt16(0x3D, 9));
        RecordWriter.writeString(writer, value, tag);
    }
}
