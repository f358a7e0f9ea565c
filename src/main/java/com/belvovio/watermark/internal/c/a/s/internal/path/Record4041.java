package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The Handout record (MS-PPT 2.13.24, type 4041, 0x0FC9): a container whose child records are read through RecordFactory.
 */
public class Record4041 extends ContainerBase {
    public Record4041() {
        super(4041);
    }
}
