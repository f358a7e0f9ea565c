package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The OfficeArtSpContainer record (MS-ODRAW 2.2, type 61444, 0xF004): a container whose child records are read through RecordFactory.
 */
public class Record61444 extends ContainerBase {
    public Record61444() {
        super(61444);
    }
}
