package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The ExternalAviMovie record (MS-PPT 2.13.24, type 4102, 0x1006): a container whose child records are read through RecordFactory.
 */
public class Record4102 extends ContainerBase {
    public Record4102(int instance) {
        super(4102);
        getHeader().setInstance((short) instance);
    }
}
