package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The slide ProgTags record (MS-PPT 2.13.24, type 5000, 0x1388): a container whose child records are read through RecordFactory.
 */
public class ListItem2 extends ContainerBase {
    public ListItem2() {
        super(5000);
    }
}
