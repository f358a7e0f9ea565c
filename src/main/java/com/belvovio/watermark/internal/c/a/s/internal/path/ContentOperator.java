package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The Environment record (MS-PPT 2.13.24, type 1010, 0x03F2): a container whose child records are read through RecordFactory.
 */
public class ContentOperator extends ContainerBase {
    public ContentOperator() {
        super(1010);
    }
}
