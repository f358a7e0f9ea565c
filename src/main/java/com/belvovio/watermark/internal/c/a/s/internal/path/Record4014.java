package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The OutlineTextProps9 record (MS-PPT 2.13.24, type 4014, 0x0FAE): a container whose child records are read through RecordFactory.
 */
public class Record4014 extends ContainerBase {
    public Record4014() {
        super(4014);
    }
}
