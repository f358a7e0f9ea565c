/*
 * Reads and writes the body of a record whose key text is decoded with the record's version and
 * whose value is Unicode text, separated by a fixed two-byte marker. Reading throws
 * RecordFormatException when the marker is not 64; the length fields are kept only from reading,
 * and writing relies on RecordWriter to encode both strings.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary2;

import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.encoding.UnicodeEncoding;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;

/**
 * Record tagged 5 holding a version-decoded key, a two-byte marker of 64, then a Unicode value.
 */
class LabelRecord extends TaggedRecord {
    private final int version;

    public LabelRecord(int version) {
        this.version = version;
    }

    @Override
    public int getTag() {
        return 5;
    }

    private long length;
    private String key;
    private long valueLength;
    private String value;

    @Override
    protected void readBody(BinaryReader reader) {
        length = reader.readUInt32();
        // The four-byte length is the byte count of the key before decoding, not its character
        // count.
        key = StringDecoder.decode(reader.readBytes(TypeUtils.toInt(length, 10)), version);
        int tag = reader.readUInt16();
        if (TypeUtils.checkedInt(Integer.valueOf(tag), 8) != 64) {
            throw new RecordFormatException();
        }

        valueLength = reader.readUInt32();
        // valueLength, read after the marker, sizes the Unicode value read by RecordIo.readString.
        value = RecordIo.readString(reader, TypeUtils.toInt(Long.valueOf(valueLength), 10), UnicodeEncoding.getUnicode());
    }

    @Override
    protected void writeBody(BinaryWriter writer) {
        // The key goes through the version-based overload and the value through the Unicode one,
        // matching the two decodings used in readBody.
        RecordWriter.writeString(writer, key, version);
        writer.writeShortFromInt(TypeUtils.checkedInt(64, 9));
        RecordWriter.writeString(writer, value, UnicodeEncoding.getUnicode());
    }

    public void setKey(String value) {
        key = value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
