package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The SoundCollection record (MS-PPT 2.13.24, type 2020, 0x07E4): a container whose child records are read through RecordFactory.
 */
public class Record2020 extends ContainerBase {
    public Record2020(int instance) {
        super(2020);
        getHeader().setInstance((short) instance);
    }
}
