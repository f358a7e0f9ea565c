package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The TimeColorBehaviorContainer record (MS-PPT 2.13.24, type 61740, 0xF12C): a container whose child records are read through RecordFactory.
 */
public class Record61740 extends ContainerBase {
    public Record61740() {
        super(61740);
    }
}
