package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The NamedShow record (MS-PPT 2.13.24, type 1041, 0x0411): a container whose child records are read through RecordFactory.
 */
public class Record1041 extends ContainerBase {
    public Record1041() {
        super(1041);
    }
}
