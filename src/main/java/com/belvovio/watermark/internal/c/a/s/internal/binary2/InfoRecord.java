package com.belvovio.watermark.internal.c.a.s.internal.binary2;

import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.util.TypeUtils;

/**
 * Record tagged 0x1C, the module description (MS-OVBA 2.3.4.2.3.2.4 MODULEDOCSTRING): the text in
 * the project code page, the reserved marker 0x48, then the text in UTF-16.
 */
class InfoRecord extends TaggedRecord {
    private final int version;
    private long length;
    private String text;
    private long unicodeLength;
    private String unicodeText;

    public InfoRecord(int version) {
        this.version = version;
    }

    @Override
    public int getTag() {
        return 0x1C;
    }

    @Override
    protected void readBody(BinaryReader reader) {
        length = reader.readUInt32();
        text = StringDecoder.decode(reader.readBytes(TypeUtils.toInt32(length, 10)), version);
        // Exactly 0x48 must sit between the two texts.
        if (TypeUtils.toUInt16(Integer.valueOf(reader.readUInt16()), 8) != 0x48) {
            throw new RecordFormatException();
        }
        unicodeLength = reader.readUInt32();
        unicodeText = RecordIo.readString(reader, TypeUtils.toInt32(unicodeLength, 10), Encoding.getUnicode());
    }

    @Override
    protected void writeBody(BinaryWriter writer) {
        RecordWriter.writeString(writer, text, version);
        writer.writeShortFromInt(TypeUtils.toUInt16(0x48, 9));
        RecordWriter.writeString(writer, unicodeText, Encoding.getUnicode());
    }
}
