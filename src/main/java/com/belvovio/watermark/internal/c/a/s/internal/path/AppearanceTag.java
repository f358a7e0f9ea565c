package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The shape ProgBinaryTag record (MS-PPT 2.13.24, type 5002, 0x138A): a container whose child records are read through RecordFactory.
 */
public class AppearanceTag extends ContainerBase {
    public AppearanceTag() {
        super(5002);
    }
}
