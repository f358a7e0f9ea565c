package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The OfficeArtSpContainer record (MS-ODRAW 2.2, type 61444, 0xF004): a container whose child records are read through RecordFactory.
 */
public class Record61444 extends ContainerBase {
    public Record61444() {
        super(61444);
    }

    /**
     * The OfficeArtClientData child (type 61457), or null.
     */
    public Record61457 getTree() {
        MetafileRecord child = findChild(61457);
        return child instanceof Record61457 ? (Record61457) child : null;
    }

    /**
     * The OfficeArtClientData child (as getTree), under the name the shape loader reads it by.
     */
    public Record61457 getClientData() {
        return getTree();
    }
}
