/*
 * Reads and writes the body of a tag-12 record: a name of at most 1015 bytes decoded with the
 * record's version, a fixed two-byte marker, then a Unicode value. Reading throws
 * RecordFormatException for an oversized name or a marker other than 60; writing hands both
 * strings to RecordWriter.writeString instead of writing the stored lengths.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary2;

import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.encoding.UnicodeEncoding;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;

/**
 * Record tagged 12 holding a version-decoded name, a two-byte marker of 60, then a Unicode value.
 */
class NamedValueRecord extends TaggedRecord {
    private final int version;

    public NamedValueRecord(int version) {
        this.version = version;
    }

    @Override
    public int getTag() {
        return 12;
    }

    private long length;
    private String name;
    private long valueLength;
    private String value;

    @Override
    protected void readBody(BinaryReader reader) {
        length = reader.readUInt32();
        // The limit is tested before any name bytes are read, so a length of 1016 fails without
        // consuming the name.
        if (TypeUtils.toLong(length, 10) > 1015L) {
            throw new RecordFormatException();
        }

        name = StringDecoder.decode(reader.readBytes(TypeUtils.toInt(length, 10)), version);
        int tag = reader.readUInt16();
        if (TypeUtils.checkedInt(Integer.valueOf(tag), 8) != 60) {
            throw new RecordFormatException();
        }

        valueLength = reader.readUInt32();
        this.value = RecordIo.readString(reader, TypeUtils.toInt(Long.valueOf(valueLength), 10), Encoding.getUnicode());
    }

    @Override
    protected void writeBody(BinaryWriter writer) {
        // This test uses the length field from the last read, which stays zero on a record that
        // was never read, so it does not measure the current name.
        if (TypeUtils.toLong(length, 10) > 1015L) {
            throw new RecordFormatException();
        }

        RecordWriter.writeString(writer, name, version);
        writer.writeShortFromInt(TypeUtils.checkedInt(60, 9));
        RecordWriter.writeString(writer, value, UnicodeEncoding.getUnicode());
    }

}
