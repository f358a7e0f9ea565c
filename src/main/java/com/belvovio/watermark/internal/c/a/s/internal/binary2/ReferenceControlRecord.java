package com.belvovio.watermark.internal.c.a.s.internal.binary2;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.util.TypeUtils;

/**
 * Record tagged 0x2F, a reference to an ActiveX control library (MS-OVBA 2.3.4.2.2.3
 * REFERENCECONTROL): the twiddled library block, an optional extended name record, the reserved
 * marker 0x30 and the extended library block. The two blocks are kept as read.
 */
public class ReferenceControlRecord extends TaggedRecord {
    private final int version;
    private byte[] twiddled;
    private StringRefRecord extendedName;
    private byte[] extended;

    ReferenceControlRecord(int version) {
        this.version = version;
    }

    @Override
    public int getTag() {
        return 0x2F;
    }

    @Override
    protected void readBody(BinaryReader reader) {
        twiddled = reader.readBytes(TypeUtils.toInt(reader.readUInt32(), 10));
        if (RecordIo.peekTag(reader) == 0x16) {
            extendedName = new StringRefRecord(version);
            extendedName.read(reader);
        }
        if (reader.readUInt16() != 0x30) {
            throw new RecordFormatException();
        }
        extended = reader.readBytes(TypeUtils.toInt(reader.readUInt32(), 10));
    }

    @Override
    protected void writeBody(BinaryWriter writer) {
        writer.writeIntLow(TypeUtils.toLong(twiddled.length, 9));
        writer.writeBytes(twiddled);
        if (extendedName != null) {
            extendedName.write(writer);
        }
        writer.writeShortFromInt(0x30);
        writer.writeIntLow(TypeUtils.toLong(extended.length, 9));
        writer.writeBytes(extended);
    }
}
