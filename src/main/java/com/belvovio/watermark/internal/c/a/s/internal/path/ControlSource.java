package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The Drawing record (MS-PPT 2.13.24, type 1036, 0x040C): a container whose child records are read through RecordFactory.
 */
public class ControlSource extends ContainerBase {
    public ControlSource() {
        super(1036);
    }

    /**
     * The drawing's OfficeArtDgContainer (type 61442, MS-ODRAW 2.2.13), or null where it has none.
     */
    public Point2 getDrawingContainer() {
        MetafileRecord child = findChild(61442);
        return child instanceof Point2 ? (Point2) child : null;
    }
}
