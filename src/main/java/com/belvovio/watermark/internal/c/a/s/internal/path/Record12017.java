package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The SlideListTable10 record (MS-PPT 2.13.24, type 12017, 0x2EF1): a container whose child records are read through RecordFactory.
 */
public class Record12017 extends ContainerBase {
    public Record12017() {
        super(12017);
    }
}
