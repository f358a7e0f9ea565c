package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The TimeSetBehaviorContainer record (MS-PPT 2.13.24, type 61745, 0xF131): a container whose child records are read through RecordFactory.
 */
public class Record61745 extends ContainerBase {
    public Record61745() {
        super(61745);
    }
}
