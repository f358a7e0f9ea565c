package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The ExternalObjectList record (MS-PPT 2.13.24, type 1033, 0x0409): a container whose child records are read through RecordFactory.
 */
public class Record1033 extends ContainerBase {
    public Record1033() {
        super(1033);
    }
}
