/*
 * A paragraph record whose body is two signed 32-bit integers, read and written first then second.
 * The constructor stamps header type 4063 on each new instance, and getRecordSize reports their 8
 * bytes.
 */
package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;

public class TextSpacingRecord extends ParagraphRecord {
    private int firstValue;
    private int secondValue;

    public int getFirstValue() {
        return firstValue;
    }

    public void setFirstValue(int value) {
        firstValue = value;
    }

    public int getSecondValue() {
        return secondValue;
    }

    public void setSecondValue(int value) {
        secondValue = value;
    }

    public TextSpacingRecord(Paragraph owner) {
        super(owner);
        getHeader().setType(4063);
    }

    @Override
    protected void read(BinaryReader reader) {
        // The fields are assigned directly, not through the setters, and this order must match
        // write.
        firstValue = reader.readSignedInt();
        secondValue = reader.readSignedInt();
    }

    @Override
    public void write(BinaryWriter writer) {
        writer.writeInt(firstValue);
        writer.writeInt(secondValue);
    }

    @Override
    public int getRecordSize() {
        return 8;
    }
}
