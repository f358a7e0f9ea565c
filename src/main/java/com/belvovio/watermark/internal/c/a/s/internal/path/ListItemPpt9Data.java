package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The PP9SlideBinaryTagExtension (___PPT9) record (MS-PPT 2.13.24, type 5003, 0x138B): a container whose child records are read through RecordFactory.
 */
public class ListItemPpt9Data extends ContainerBase {
    public ListItemPpt9Data() {
        super(5003);
        // The tag data blob has version 0, yet its body is a sequence of records.
        getHeader().setVersion((byte) 0);
    }
}
