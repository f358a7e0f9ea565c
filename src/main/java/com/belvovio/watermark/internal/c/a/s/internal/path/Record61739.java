package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The TimeAnimateBehaviorContainer record (MS-PPT 2.13.24, type 61739, 0xF12B): a container whose child records are read through RecordFactory.
 */
public class Record61739 extends ContainerBase {
    public Record61739() {
        super(61739);
    }
}
