package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The Comment10 record (MS-PPT 2.13.24, type 12000, 0x2EE0): a container whose child records are read through RecordFactory.
 */
public class Record12000 extends ContainerBase {
    public Record12000() {
        super(12000);
    }
}
