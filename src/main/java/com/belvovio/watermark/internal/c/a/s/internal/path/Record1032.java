package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The SorterViewInfo record (MS-PPT 2.13.24, type 1032, 0x0408): a container whose child records are read through RecordFactory.
 */
public class Record1032 extends ContainerBase {
    public Record1032() {
        super(1032);
    }
}
