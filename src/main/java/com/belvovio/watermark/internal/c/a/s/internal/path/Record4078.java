package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The ExternalOleControl record (MS-PPT 2.13.24, type 4078, 0x0FEE): a container whose child records are read through RecordFactory.
 */
public class Record4078 extends ContainerBase {
    public Record4078(int instance) {
        super(4078);
        getHeader().setInstance((short) instance);
    }
}
