package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The OfficeArtBStoreContainer record (MS-ODRAW 2.2, type 61441, 0xF001): a container whose child records are read through RecordFactory.
 */
public class Flags extends ContainerBase {
    public Flags() {
        super(61441);
    }
}
