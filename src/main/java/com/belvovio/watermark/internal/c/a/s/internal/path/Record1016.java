package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The MainMaster record (MS-PPT 2.13.24, type 1016, 0x03F8): a container whose child records are read through RecordFactory.
 */
public class Record1016 extends MasterContainer {
    public Record1016() {
        super(1016);
    }
}
