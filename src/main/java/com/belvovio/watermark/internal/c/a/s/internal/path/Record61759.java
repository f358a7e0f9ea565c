package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The TimeAnimationValueList record (MS-PPT 2.13.24, type 61759, 0xF13F): a container whose child records are read through RecordFactory.
 */
public class Record61759 extends ContainerBase {
    public Record61759() {
        super(61759);
    }
}
