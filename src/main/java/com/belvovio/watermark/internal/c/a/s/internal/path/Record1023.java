package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The VbaInfo record (MS-PPT 2.13.24, type 1023, 0x03FF): a container whose child records are read through RecordFactory.
 */
public class Record1023 extends ContainerBase {
    public Record1023() {
        super(1023);
    }
}
