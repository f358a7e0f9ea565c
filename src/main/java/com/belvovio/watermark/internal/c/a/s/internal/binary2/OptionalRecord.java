package com.belvovio.watermark.internal.c.a.s.internal.binary2;

import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.util.TypeUtils;

/**
 * Record tagged 0x47, the module name in UTF-16 (MS-OVBA 2.3.4.2.3.2.2 MODULENAMEUNICODE): its
 * byte count and the name. A module record holds it only when the file has one.
 */
class OptionalRecord extends TaggedRecord {
    private final int version;
    private long length;
    private String value;

    public OptionalRecord(int version) {
        this.version = version;
    }

    @Override
    public int getTag() {
        return 0x47;
    }

    @Override
    protected void readBody(BinaryReader reader) {
        length = reader.readUInt32();
        value = RecordIo.readString(reader, TypeUtils.toInt32(length, 10), Encoding.getUnicode());
    }

    @Override
    protected void writeBody(BinaryWriter writer) {
        RecordWriter.writeString(writer, value, Encoding.getUnicode());
    }
}
