package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The ExternalCdAudio record (MS-PPT 2.13.24, type 4110, 0x100E): a container whose child records are read through RecordFactory.
 */
public class Record4110 extends ContainerBase {
    public Record4110() {
        super(4110);
    }
}
