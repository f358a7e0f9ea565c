package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The KinsokuContainer (under Environment) record (MS-PPT 2.13.24, type 4040, 0x0FC8): a container whose child records are read through RecordFactory.
 */
public class Record4040 extends ContainerBase {
    public Record4040() {
        super(4040);
    }
}
