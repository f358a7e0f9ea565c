/*
 * Holds an EMR_PAINTRGN record as one EmfRegion; unlike EmfFillRgn it carries no brush index,
 * because the region is painted with the brush already selected.
 */
package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;

/**
 * EMR_PAINTRGN (MS-EMF 2.3.5.14: paints a region with the selected brush), record type 74.
 */
public class EmfPaintRgn extends EmfRecord {
    /** The region. */
    private com.belvovio.watermark.internal.common.graphics.imaging.formats.emf.emf.objects.EmfRegion region;

    public EmfPaintRgn() {
        setType(74);
    }

    public EmfPaintRgn(EmfRecord source) {
        super(source);
    }

    public com.belvovio.watermark.internal.common.graphics.imaging.formats.emf.emf.objects.EmfRegion getRegion() {
        return region;
    }

    /**
     * Keeps the caller's EmfRegion reference, null included; the field is null until this is
     * called.
     */
    public void setRegion(com.belvovio.watermark.internal.common.graphics.imaging.formats.emf.emf.objects.EmfRegion value) {
        region = value;
    }
}
