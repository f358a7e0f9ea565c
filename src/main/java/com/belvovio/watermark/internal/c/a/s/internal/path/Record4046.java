package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The ExternalOleLink record (MS-PPT 2.13.24, type 4046, 0x0FCE): a container whose child records are read through RecordFactory.
 */
public class Record4046 extends ContainerBase {
    public Record4046(int instance) {
        super(4046);
        getHeader().setInstance((short) instance);
    }
}
