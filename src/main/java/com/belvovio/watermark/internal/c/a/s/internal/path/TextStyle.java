package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The ParaBuild record (MS-PPT 2.13.24, type 11016, 0x2B08): a container whose child records are read through RecordFactory.
 */
public class TextStyle extends ContainerBase {
    public TextStyle() {
        super(11016);
    }
}
