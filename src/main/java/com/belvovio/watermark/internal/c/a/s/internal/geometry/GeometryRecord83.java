package com.belvovio.watermark.internal.c.a.s.internal.geometry;

import com.belvovio.watermark.internal.core.drawing.emf.internal.geometry.TextRecordBase;

/**
 * EMR_EXTTEXTOUTA (MS-EMF 2.3.5.7): a string of 8-bit characters at its reference point.
 */
public final class GeometryRecord83 extends TextRecordBase {
    @Override
    public int getRecordType() {
        return 83;
    }

    @Override
    protected boolean isExtended() {
        return false;
    }
}
