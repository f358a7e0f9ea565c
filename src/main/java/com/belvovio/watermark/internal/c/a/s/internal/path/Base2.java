package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The OutlineTextProps10 record (MS-PPT 2.13.24, type 4019, 0x0FB3): a container whose child records are read through RecordFactory.
 */
public class Base2 extends ContainerBase {
    public Base2() {
        super(4019);
    }
}
