package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The OfficeArtDgContainer record (MS-ODRAW 2.2, type 61442, 0xF002): a container whose child records are read through RecordFactory.
 */
public class Point2 extends ContainerBase {
    public Point2() {
        super(61442);
    }
}
