/*
 * Record with tag 25 holding one string in the record's code page. Reading takes a 32-bit byte
 * count and decodes that many bytes; writing hands the string to RecordWriter with the same code
 * page.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary2;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.util.TypeUtils;

class HeaderRecord extends TaggedRecord
{
    private final int codePage;
    private long length;
    private String value;

    public HeaderRecord(int codePage)
    {
        this.codePage = codePage;
    }

    @Override
    public int getTag()
    {
        return 25;
    }

    @Override
    protected void readBody(BinaryReader reader)
    {
        this.length = reader.readUInt32();
        // The stored length counts bytes, so for a multi-byte code page the string can be shorter
        // than length.
        this.value = StringDecoder.decodeWithCodePage(reader.readBytes(TypeUtils.toInt32(this.length, 10)), this.codePage);
    }

    @Override
    protected void writeBody(BinaryWriter writer)
    {
        RecordWriter.writeString(writer, this.value, this.codePage);
    }
}
