package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The TimeBehaviorContainer record (MS-PPT 2.13.24, type 61738, 0xF12A): a container whose child records are read through RecordFactory.
 */
public class ResourceLoader extends ContainerBase {
    public ResourceLoader() {
        super(61738);
    }
}
