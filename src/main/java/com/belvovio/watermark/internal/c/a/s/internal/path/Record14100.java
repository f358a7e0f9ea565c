package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The RoundTripSlideSyncInfo12 record (MS-PPT 2.13.24, type 14100, 0x3714): a container whose child records are read through RecordFactory.
 */
public class Record14100 extends ContainerBase {
    public Record14100() {
        super(14100);
    }
}
