package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The shape ProgTags record (MS-PPT 2.13.24, type 5000, 0x1388): a container whose child records are read through RecordFactory.
 */
public class Appearance extends ContainerBase {
    public Appearance() {
        super(5000);
    }
}
