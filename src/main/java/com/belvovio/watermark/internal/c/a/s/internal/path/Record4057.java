package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The HeadersFooters record (MS-PPT 2.13.24, type 4057, 0x0FD9): a container whose child records are read through RecordFactory.
 */
public class Record4057 extends ContainerBase {
    public Record4057() {
        super(4057);
    }
}
