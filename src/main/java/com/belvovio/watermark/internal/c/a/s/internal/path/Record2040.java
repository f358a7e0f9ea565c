package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The BlipCollection9 record (MS-PPT 2.13.24, type 2040, 0x07F8): a container whose child records are read through RecordFactory.
 */
public class Record2040 extends ContainerBase {
    public Record2040() {
        super(2040);
    }
}
