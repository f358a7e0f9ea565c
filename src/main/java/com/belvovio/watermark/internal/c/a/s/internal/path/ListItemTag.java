package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The slide ProgBinaryTag record (MS-PPT 2.13.24, type 5002, 0x138A): a container whose child records are read through RecordFactory.
 */
public class ListItemTag extends ContainerBase {
    public ListItemTag() {
        super(5002);
    }
}
