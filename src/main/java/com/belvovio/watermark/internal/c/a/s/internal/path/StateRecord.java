/*
 * Holds one signed 32-bit value under key 3999 for a Paragraph owner handed to ParagraphRecord.
 * read, write and the record size cover only that value.
 */
package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;

public class StateRecord extends ParagraphRecord {
    private int value;

    public StateRecord(Paragraph owner) {
        super(owner);
        getAttributes().setAttributeKey(3999);
    }

    @Override
    protected void read(BinaryReader reader) {
        value = reader.readInt32();
    }

    @Override
    public void write(BinaryWriter writer) {
        writer.writeInt(value);
    }

    @Override
    public int getRecordSize() {
        // One int, matching the four bytes that write emits.
        return 4;
    }


    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
