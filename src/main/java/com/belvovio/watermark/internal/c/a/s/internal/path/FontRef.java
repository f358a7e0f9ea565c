package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The Notes record (MS-PPT 2.13.24, type 1008, 0x03F0): a container whose child records are read through RecordFactory.
 */
public class FontRef extends ContainerBase {
    public FontRef() {
        super(1008);
    }
}
