package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The OutlineTextProps11 record (MS-PPT 2.13.24, type 4021, 0x0FB5): a container whose child records are read through RecordFactory.
 */
public class Record4021 extends ContainerBase {
    public Record4021() {
        super(4021);
    }
}
