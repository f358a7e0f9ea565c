package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The List record (MS-PPT 2.13.24, type 2000, 0x07D0): a container whose child records are read through RecordFactory.
 */
public class Record2000 extends ContainerBase {
    public Record2000() {
        super(2000);
    }
}
