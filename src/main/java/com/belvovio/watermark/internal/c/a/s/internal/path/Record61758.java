package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The TimeVariantList record (MS-PPT 2.13.24, type 61758, 0xF13E): a container whose child records are read through RecordFactory.
 */
public class Record61758 extends ContainerBase {
    public Record61758() {
        super(61758);
    }
}
