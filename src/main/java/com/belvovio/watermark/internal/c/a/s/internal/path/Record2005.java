package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The FontCollection record (MS-PPT 2.13.24, type 2005, 0x07D5): a container whose child records are read through RecordFactory.
 */
public class Record2005 extends ContainerBase {
    public Record2005() {
        super(2005);
    }
}
