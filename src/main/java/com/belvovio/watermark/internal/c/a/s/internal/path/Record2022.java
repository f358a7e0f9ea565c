package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The Sound record (MS-PPT 2.13.24, type 2022, 0x07E6): a container whose child records are read through RecordFactory.
 */
public class Record2022 extends ContainerBase {
    public Record2022(int instance) {
        super(2022);
        getHeader().setInstance((short) instance);
    }
}
