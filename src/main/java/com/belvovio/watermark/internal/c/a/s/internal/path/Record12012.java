package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The DiffTree10 record (MS-PPT 2.13.24, type 12012, 0x2EEC): a container whose child records are read through RecordFactory.
 */
public class Record12012 extends ContainerBase {
    public Record12012() {
        super(12012);
    }
}
