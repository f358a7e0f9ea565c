package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The HtmlPublishInfo9 record (MS-PPT 2.13.24, type 6013, 0x177D): a container whose child records are read through RecordFactory.
 */
public class Record6013 extends ContainerBase {
    public Record6013() {
        super(6013);
    }
}
