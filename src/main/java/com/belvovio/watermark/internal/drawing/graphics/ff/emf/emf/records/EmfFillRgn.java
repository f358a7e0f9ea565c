package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;

/**
 * EMR_FILLRGN (MS-EMF 2.3.5.10: fills a region with a brush), record type 71.
 */
public class EmfFillRgn extends EmfRecord {
    /** The object table index of the brush. */
    private int ihBrush;
    /** The region. */
    private com.belvovio.watermark.internal.common.graphics.imaging.formats.emf.emf.objects.EmfRegion region;

    public EmfFillRgn() {
        setType(71);
    }

    public EmfFillRgn(EmfRecord source) {
        super(source);
    }

    public int getIhBrush() {
        return ihBrush;
    }

    public void setIhBrush(int value) {
        ihBrush = value;
    }

    public com.belvovio.watermark.internal.common.graphics.imaging.formats.emf.emf.objects.EmfRegion getRegion() {
        return region;
    }

    public void setRegion(com.belvovio.watermark.internal.common.graphics.imaging.formats.emf.emf.objects.EmfRegion value) {
        region = value;
    }
}
