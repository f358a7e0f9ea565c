package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The BroadcastDocInfo9 record (MS-PPT 2.13.24, type 6014, 0x177E): a container whose child records are read through RecordFactory.
 */
public class Record6014 extends ContainerBase {
    public Record6014() {
        super(6014);
    }
}
