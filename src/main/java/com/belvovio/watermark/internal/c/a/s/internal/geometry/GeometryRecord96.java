package com.belvovio.watermark.internal.c.a.s.internal.geometry;

import com.belvovio.watermark.internal.core.drawing.emf.internal.geometry.TextRunsRecordBase;

/**
 * EMR_POLYTEXTOUTA (MS-EMF 2.3.5.32): strings of 8-bit characters, each at its reference point.
 */
public final class GeometryRecord96 extends TextRunsRecordBase {
    @Override
    public int getRecordType() {
        return 96;
    }

    @Override
    protected boolean isExtended() {
        return false;
    }
}
