package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The Summary record (MS-PPT 2.13.24, type 1026, 0x0402): a container whose child records are read through RecordFactory.
 */
public class ExifReader extends ContainerBase {
    public ExifReader() {
        super(1026);
    }
}
