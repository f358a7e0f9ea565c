package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The NormalViewSetInfo9 record (MS-PPT 2.13.24, type 1044, 0x0414): a container whose child records are read through RecordFactory.
 */
public class Record1044 extends ContainerBase {
    public Record1044() {
        super(1044);
    }
}
