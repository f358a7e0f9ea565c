/*
 * Record with tag 28 that carries one name twice: once in the record's code page and once in the
 * encoding from UnicodeEncoding.getUnicode. Reading takes a 32-bit length, that many bytes of the
 * first name, a required 16-bit marker of 72, then a second length and the second name. Writing
 * emits both strings through RecordWriter with the same marker between them.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary2;

import com.belvovio.watermark.internal.encoding.UnicodeEncoding;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.util.TypeUtils;

class DualNameRecord extends TaggedRecord
{
    private final int codePage;
    private long ansiLength;
    private String ansiName;
    private long unicodeLength;
    private String unicodeName;

    public DualNameRecord(int codePage)
    {
        this.codePage = codePage;
    }

    @Override
    public int getTag()
    {
        return 28;
    }

    @Override
    protected void readBody(BinaryReader reader)
    {
        this.ansiLength = reader.readUInt32();
        this.ansiName = RecordIo.readString(reader, TypeUtils.toInt32(this.ansiLength, 10), this.codePage);
        // Any marker other than 72 fails the whole record with RecordFormatException, before the
        // second name is read.
        int marker = TypeUtils.toUInt16(Integer.valueOf(reader.readUInt16()), 8);
        if (marker != 72)
            throw new RecordFormatException();

        this.unicodeLength = reader.readUInt32();
        this.unicodeName = RecordIo.readStringWithEncoding(reader, TypeUtils.toInt32(Long.valueOf(this.unicodeLength), 10), UnicodeEncoding.getUnicode());
    }

    @Override
    protected void writeBody(BinaryWriter writer)
    {
        // The lengths read into ansiLength and unicodeLength are not used here; RecordWriter gets
        // only the strings and their encodings.
        RecordWriter.writeString(writer, this.ansiName, this.codePage);
        writer.writeShortFromInt(TypeUtils.toUInt16(72, 9));
        RecordWriter.writeString(writer, this.unicodeName, UnicodeEncoding.getUnicode());
    }
}
