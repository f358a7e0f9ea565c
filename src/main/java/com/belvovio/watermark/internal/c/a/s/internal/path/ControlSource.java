package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The Drawing record (MS-PPT 2.13.24, type 1036, 0x040C): a container whose child records are read through RecordFactory.
 */
public class ControlSource extends ContainerBase {
    public ControlSource() {
        super(1036);
    }
}
