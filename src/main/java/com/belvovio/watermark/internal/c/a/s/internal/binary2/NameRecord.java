/*
 * Reads and writes a tag-13 record holding a name, preceded by a total length and the name's byte
 * count and followed by six zero bytes. Reading decodes the name with the record's version;
 * writing re-encodes it with Encoding.getEncoding(version) and recomputes the total length, but
 * writes the byte count read earlier as it was.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary2;

import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;

public class NameRecord extends TaggedRecord {
    private final int version;

    NameRecord(int version) {
        this.version = version;
    }

    @Override
    public int getTag() {
        return 13;
    }

    private long totalLength;
    private long offset;
    private String name;

    public String getName() {
        return name;
    }

    @Override
    protected void readBody(BinaryReader reader) {
        totalLength = reader.readUInt32();
        offset = reader.readUInt32();
        // offset is used as the byte count of the encoded name; the total length read first is not
        // checked against it.
        name = StringDecoder.decode(reader.readBytes(TypeUtils.toInt(offset, 10)), version);
        // The trailing four-byte and two-byte values must both be zero; any other value rejects the
        // record.
        if (TypeUtils.toLong(Long.valueOf(reader.readUInt32()), 10) != 0L) {
            throw new RecordFormatException();
        }
        if (TypeUtils.checkedInt(Integer.valueOf(reader.readUInt16()), 8) != 0) {
            throw new RecordFormatException();
        }
    }

    @Override
    protected void writeBody(BinaryWriter writer) {
        byte[] pStringValue = Encoding.getEncoding(version).getBytes(name);
        // The 10 added equals the four-byte count plus the four- and two-byte zeros written after
        // the name, so a name of 6 encoded bytes gives a total length of 16.
        totalLength = TypeUtils.toLong(pStringValue.length, 9);
        totalLength = TypeUtils.toLong(totalLength, 10);
        totalLength = totalLength + 10L;
        totalLength = TypeUtils.toLong(totalLength, 10);
        writer.writeIntLow(TypeUtils.toLong(totalLength, 10));
        writer.writeIntLow(TypeUtils.toLong(offset, 10));
        writer.writeBytes(pStringValue);
        writer.writeIntLow(TypeUtils.toLong(0, 9));
        writer.writeShortFromInt(TypeUtils.checkedInt(0, 9));
    }

}
