package com.belvovio.watermark.internal.c.a.s.internal.binary2;

import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.util.TypeUtils;

/**
 * Record with tag 26 (0x1A).
 *
 * <p>Holds a string in the record's code page, the reserved marker 0x32 and a second string
 * that is read and written with a fixed encoding.
 */
class ObjectNameRecord extends TaggedRecord {

    /**
     * Holds the constructor argument, not the record tag. It is the code page for the first string
     * only; the second string always uses Unicode.
     */
    private final int tag;

    private String name;
    private String value;
    private long offset;
    private long valueOffset;

    public ObjectNameRecord(int version) {
        this.tag = version;
    }

    @Override
    public int getTag() {
        return 26;
    }

    /** The first string of the record. */
    public String getName() {
        return name;
    }

    @Override
    protected void readBody(BinaryReader reader) {
        // The 32-bit value read here is the byte count of the first string, not a position.
        offset = reader.readUInt32();
        byte[] nameBytes = reader.readBytes(TypeUtils.toInt32(offset, 10));
        name = StringDecoder.decode(nameBytes, tag);

        // Exactly 0x32 must sit between the two strings; any other value aborts with
        // RecordFormatException.
        if (TypeUtils.toUInt16(Integer.valueOf(reader.readUInt16()), 8) != 0x32) {
            throw new RecordFormatException();
        }
        valueOffset = reader.readUInt32();
        value = RecordIo.readString(reader, TypeUtils.toInt32(Long.valueOf(valueOffset), 10),
                Encoding.getUnicode());
    }

    @Override
    protected void writeBody(BinaryWriter writer) {
        // Field order must mirror readBody: first string, marker, second string.
        RecordWriter.writeString(writer, name, tag);
        writer.writeShortFromInt(TypeUtils.toUInt16(0x32, 9));
        RecordWriter.writeString(writer, value, Encoding.getUnicode());
    }
}
