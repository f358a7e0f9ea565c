/*
 * A paragraph record whose body is one signed 32-bit integer: read stores it through setValue,
 * write emits it, and getRecordSize reports the fixed 4 bytes.
 */
package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;

public abstract class SingleIntRecord extends ParagraphRecord {
    private int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    @Override
    public void write(BinaryWriter writer) {
        writer.writeInt(getValue());
    }

    @Override
    public int getRecordSize() {
        return 4;
    }

    protected SingleIntRecord(Paragraph owner) {
        super(owner);
    }

    @Override
    protected void read(BinaryReader reader) {
        // Going through setValue lets a subclass override see values read from a stream.
        setValue(reader.readSignedInt());
    }
}
