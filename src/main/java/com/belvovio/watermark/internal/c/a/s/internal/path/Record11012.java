package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The ChartBuild record (MS-PPT 2.13.24, type 11012, 0x2B04): a container whose child records are read through RecordFactory.
 */
public class Record11012 extends ContainerBase {
    public Record11012() {
        super(11012);
    }
}
