package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The OfficeArtDggContainer record (MS-ODRAW 2.2, type 61440, 0xF000): a container whose child records are read through RecordFactory.
 */
public class Record61440 extends ContainerBase {
    public Record61440() {
        super(61440);
    }

    /**
     * The drawing group's OfficeArtFDGGBlock (type 61446): its shape id and cluster bookkeeping, or
     * null where it has none.
     */
    public Record61446 getDrawingGroupHeader() {
        MetafileRecord child = findChild(61446);
        return child instanceof Record61446 ? (Record61446) child : null;
    }
}
