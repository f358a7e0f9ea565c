package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The OfficeArtFArcRule record (MS-ODRAW 2.2, type 61460, 0xF014), an atom whose body is kept as read.
 */
public class PolygonAnnotation extends PrimitiveBase {
    public PolygonAnnotation() {
        super(61460);
    }
}
