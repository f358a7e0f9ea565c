package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The OfficeArtSpgrContainer record (MS-ODRAW 2.2, type 61443, 0xF003): a container whose child records are read through RecordFactory.
 */
public class Record61443 extends ContainerBase {
    public Record61443() {
        super(61443);
    }
}
