/*
 * Record with tag 71 holding one string encoded with Encoding.getUnicode. Reading takes a 32-bit
 * byte count followed by that many bytes; writing passes the string to RecordWriter with the same
 * encoding. The code page given to the constructor plays no part in reading or writing.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary2;

import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.util.TypeUtils;

class UnicodeNameRecord extends TaggedRecord
{
    private final int codePage;
    private long length;
    private String value;

    public UnicodeNameRecord(int codePage)
    {
        this.codePage = codePage;
    }

    @Override
    public int getTag()
    {
        return 71;
    }

    @Override
    protected void readBody(BinaryReader reader)
    {
        this.length = reader.readUInt32();
        // length is passed to readBytes, so it counts bytes, not characters.
        this.value = RecordIo.readStringWithEncoding(reader, TypeUtils.toInt32(Long.valueOf(this.length), 10), Encoding.getUnicode());
    }

    @Override
    protected void writeBody(BinaryWriter writer)
    {
        RecordWriter.writeString(writer, this.value, Encoding.getUnicode());
    }
}
