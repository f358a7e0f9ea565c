package com.belvovio.watermark.internal.c.a.s.internal.binary2;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;

/**
 * One reference of a VBA project (MS-OVBA 2.3.4.2.2.1 REFERENCE): an optional name record (tag
 * 0x16), then the reference itself, a control (0x2F), an original (0x33, followed by its control),
 * a registered (0x0D) or a project (0x0E) reference.
 */
public class GroupItemRecord extends Record {
    private final int codePage;
    private StringRefRecord name;
    private Record reference;
    private ReferenceControlRecord control;

    GroupItemRecord(int codePage) {
        this.codePage = codePage;
    }

    @Override
    void read(BinaryReader reader) {
        if (RecordIo.peekTag(reader) == 0x16) {
            name = new StringRefRecord(codePage);
            name.read(reader);
        }
        switch (RecordIo.peekTag(reader)) {
            case 0x2F:
                reference = new ReferenceControlRecord(codePage);
                break;
            case 0x33:
                reference = new BinaryDataRecord();
                control = new ReferenceControlRecord(codePage);
                break;
            case 0x0D:
                reference = new NameRecord(codePage);
                break;
            case 0x0E:
                reference = new ByteDataRecord();
                break;
            default:
                throw new RecordFormatException();
        }
        reference.read(reader);
        if (control != null) {
            control.read(reader);
        }
    }

    /**
     * The reference's name record (tag 0x16), or null when the reference has none.
     */
    public StringRefRecord getNameRecord() {
        return name;
    }

    /**
     * The reference record: a ReferenceControlRecord for a control reference (for an original
     * record, the control record that follows it), a NameRecord for a registered reference or a
     * ByteDataRecord for a project reference.
     */
    public Record getRecord() {
        return control != null ? control : reference;
    }

    @Override
    void write(BinaryWriter writer) {
        if (name != null) {
            name.write(writer);
        }
        reference.write(writer);
        if (control != null) {
            control.write(writer);
        }
    }
}
