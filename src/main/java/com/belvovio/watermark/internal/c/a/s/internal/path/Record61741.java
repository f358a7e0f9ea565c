package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The TimeEffectBehaviorContainer record (MS-PPT 2.13.24, type 61741, 0xF12D): a container whose child records are read through RecordFactory.
 */
public class Record61741 extends ContainerBase {
    public Record61741() {
        super(61741);
    }
}
