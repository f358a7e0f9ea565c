package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The InteractiveInfo record (MS-PPT 2.13.24, type 4082, 0x0FF2): a container whose child records are read through RecordFactory.
 */
public class Record4082 extends OwnedRecordBase {
    public Record4082(Paragraph owner) {
        super(owner);
        getHeader().setType(4082);
    }
}
