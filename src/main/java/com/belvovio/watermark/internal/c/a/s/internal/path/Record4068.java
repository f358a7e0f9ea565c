package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The ExternalHyperlink9 record (MS-PPT 2.13.24, type 4068, 0x0FE4): a container whose child records are read through RecordFactory.
 */
public class Record4068 extends ContainerBase {
    public Record4068() {
        super(4068);
    }
}
