package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The OfficeArtClientData record (MS-ODRAW 2.2, type 61457, 0xF011): a container whose child records are read through RecordFactory.
 */
public class Record61457 extends ContainerBase {
    public Record61457() {
        super(61457);
    }
}
