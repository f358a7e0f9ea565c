package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The OfficeArtDggContainer record (MS-ODRAW 2.2, type 61440, 0xF000): a container whose child records are read through RecordFactory.
 */
public class Record61440 extends ContainerBase {
    public Record61440() {
        super(61440);
    }
}
