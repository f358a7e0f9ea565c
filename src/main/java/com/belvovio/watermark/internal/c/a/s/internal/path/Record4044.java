package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The ExternalOleEmbed record (MS-PPT 2.13.24, type 4044, 0x0FCC): a container whose child records are read through RecordFactory.
 */
public class Record4044 extends ContainerBase {
    public Record4044(int instance) {
        super(4044);
        getHeader().setInstance((short) instance);
    }
}
