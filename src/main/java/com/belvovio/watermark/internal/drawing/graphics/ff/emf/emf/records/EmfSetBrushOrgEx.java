/*
 * Carries the brush origin of one EMR_SETBRUSHORGEX record as a single 32-bit point. The
 * constructor without arguments fixes type 13.
 */
package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;

/**
 * EMR_SETBRUSHORGEX (MS-EMF 2.3.11.12: the origin of brushes), record type 13.
 */
public class EmfSetBrushOrgEx extends EmfRecord {
    /** The origin. */
    private com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PointL origin;

    public EmfSetBrushOrgEx() {
        setType(13);
    }

    public EmfSetBrushOrgEx(EmfRecord source) {
        super(source);
    }

    public com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PointL getOrigin() {
        return origin;
    }

    /**
     * Keeps the PointL object itself, not a copy, so if a caller changes that object later, this
     * record's origin changes with it.
     */
    public void setOrigin(com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PointL value) {
        origin = value;
    }
}
