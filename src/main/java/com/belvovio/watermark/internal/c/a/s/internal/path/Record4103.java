package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The ExternalMciMovie record (MS-PPT 2.13.24, type 4103, 0x1007): a container whose child records are read through RecordFactory.
 */
public class Record4103 extends ContainerBase {
    public Record4103(int instance) {
        super(4103);
        getHeader().setInstance((short) instance);
    }
}
