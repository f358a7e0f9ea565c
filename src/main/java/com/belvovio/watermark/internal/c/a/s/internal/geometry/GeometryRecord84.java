package com.belvovio.watermark.internal.c.a.s.internal.geometry;

import com.belvovio.watermark.internal.core.drawing.emf.internal.geometry.TextRecordBase;

/**
 * EMR_EXTTEXTOUTW (MS-EMF 2.3.5.8): a string of UTF-16 characters at its reference point.
 */
public final class GeometryRecord84 extends TextRecordBase {
    @Override
    public int getRecordType() {
        return 84;
    }

    @Override
    protected boolean isExtended() {
        return true;
    }
}
