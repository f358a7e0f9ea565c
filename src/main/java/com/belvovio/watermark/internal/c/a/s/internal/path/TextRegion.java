package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The ProgStringTag record (MS-PPT 2.13.24, type 5001, 0x1389): a container whose child records are read through RecordFactory.
 */
public class TextRegion extends ContainerBase {
    public TextRegion() {
        super(5001);
    }
}
