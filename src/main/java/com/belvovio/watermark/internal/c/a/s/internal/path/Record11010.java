package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The BuildList record (MS-PPT 2.13.24, type 11010, 0x2B02): a container whose child records are read through RecordFactory.
 */
public class Record11010 extends ContainerBase {
    public Record11010() {
        super(11010);
    }
}
