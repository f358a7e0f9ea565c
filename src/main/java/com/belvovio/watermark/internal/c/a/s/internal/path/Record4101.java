package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The ExternalVideo record (MS-PPT 2.13.24, type 4101, 0x1005): a container whose child records are read through RecordFactory.
 */
public class Record4101 extends ContainerBase {
    public Record4101(int instance) {
        super(4101);
        getHeader().setInstance((short) instance);
    }
}
