package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The NotesTextViewInfo9 record (MS-PPT 2.13.24, type 1043, 0x0413): a container whose child records are read through RecordFactory.
 */
public class Record1043 extends ContainerBase {
    public Record1043() {
        super(1043);
    }
}
