/*
 * Reads and writes a tag-22 record pairing a key, decoded with the record's version from a byte
 * count given first, with an optional Unicode value introduced by tag 62. Reading falls back to
 * the key text when no value entry follows; writing always emits the marker 62 and a value, so
 * such a record gains an explicit value entry when written back.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary2;

import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.encoding.UnicodeEncoding;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;

public class StringRefRecord extends TaggedRecord {
    private final int version;

    StringRefRecord(int version) {
        this.version = version;
    }

    @Override
    public int getTag() {
        return 22;
    }

    private long offset;
    private String key;
    private long valueLength;
    private String value;

    @Override
    protected void readBody(BinaryReader reader) {
        offset = reader.readUInt32();
        // offset holds the byte count of the encoded key, which is passed straight to readBytes.
        key = StringDecoder.decode(reader.readBytes(TypeUtils.toInt(offset, 10)), version);
        int tag = RecordIo.readTag(reader);
        // A tag of 62 introduces a value entry; its length follows the tag directly.
        if (TypeUtils.checkedInt(Integer.valueOf(tag), 8) == 62) {
            valueLength = reader.readUInt32();
            value = RecordIo.readString(reader, TypeUtils.toInt(Long.valueOf(valueLength), 10), UnicodeEncoding.getUnicode());
        } else {
            // Without a value entry the key doubles as the value
            byte[] pStringValue = Encoding.getUnicode().getBytes(key);
            valueLength = TypeUtils.toLong(pStringValue.length, 9);
            value = Encoding.getUnicode().getString(pStringValue);
        }
    }

    @Override
    protected void writeBody(BinaryWriter writer) {
        // Key and value go through RecordWriter.writeString with the version and Unicode
        // encodings, matching how readBody decodes them.
        RecordWriter.writeString(writer, this.key, this.version);
        writer.writeShortFromInt(TypeUtils.checkedInt(62, 9));
        RecordWriter.writeString(writer, this.value, UnicodeEncoding.getUnicode());
    }

    public String getKey() {
        return key;
    }
}
