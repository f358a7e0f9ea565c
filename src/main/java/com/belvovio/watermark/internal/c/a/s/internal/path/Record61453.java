package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The OfficeArtClientTextbox record (MS-ODRAW 2.2, type 61453, 0xF00D): a container whose child records are read through RecordFactory.
 */
public class Record61453 extends ContainerBase {
    public Record61453() {
        super(61453);
    }
}
