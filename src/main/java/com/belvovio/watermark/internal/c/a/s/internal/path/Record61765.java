package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The TimeSubEffectContainer record (MS-PPT 2.13.24, type 61765, 0xF145): a container whose child records are read through RecordFactory.
 */
public class Record61765 extends ContainerBase {
    public Record61765() {
        super(61765);
    }
}
