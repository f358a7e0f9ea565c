package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The Document record (MS-PPT 2.13.24, type 1000, 0x03E8): a container whose child records are read through RecordFactory.
 */
public class Record1000 extends DocumentContainer {
    public Record1000() {
        super(1000);
    }
}
