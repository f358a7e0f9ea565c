package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The TimeCommandBehaviorContainer record (MS-PPT 2.13.24, type 61746, 0xF132): a container whose child records are read through RecordFactory.
 */
public class Record61746 extends ContainerBase {
    public Record61746() {
        super(61746);
    }
}
