package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The SmartTagStore11Container record (MS-PPT 2.13.24, type 14003, 0x36B3): a container whose child records are read through RecordFactory.
 */
public class ShapeBase extends ContainerBase {
    public ShapeBase() {
        super(14003);
    }
}
