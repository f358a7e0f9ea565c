package com.belvovio.watermark.internal.c.a.s.internal.binary2;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.util.TypeUtils;

/**
 * The record carries tag 4. Its body is an unsigned 32-bit byte count followed by that many bytes,
 * decoded into value with the code page fixed at construction.
 */
public class ProjectNameRecord extends TaggedRecord {
    private final int codePage;
    private long length;
    private String value;

    @Override
    public int getTag() {
        return 0x4;
    }

    public ProjectNameRecord(int codePage) {
        this.codePage = codePage;
    }

    @Override
    protected void readBody(BinaryReader reader) {
        length = reader.readUInt32();
        // The count must fit in an int, or checkedInt rejects it. For example, a length of 5 reads
        // 5 bytes and decodes them with codePage.
        value = StringDecoder.decode(reader.readBytes(TypeUtils.checkedInt(length, 10)), codePage);
    }

    /**
     * Only value and codePage are used here; the length kept from reading plays no part in the
     * written body.
     */
    @Override
    protected void writeBody(BinaryWriter writer) {
        RecordWriter.writeString(writer, value, codePage);
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
