package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The ExternalHyperlink record (MS-PPT 2.13.24, type 4055, 0x0FD7): a container whose child records are read through RecordFactory.
 */
public class Record4055 extends ContainerBase {
    public Record4055() {
        super(4055);
    }
}
