package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;

/**
 * EMR_EXTSELECTCLIPRGN (MS-EMF 2.3.2.2: combines a region with the clip region), record type 75.
 */
public class EmfExtSelectClipRgn extends EmfRecord {
    /** The combination mode (1 and, 2 or, 3 xor, 4 diff, 5 copy). */
    private int regionMode;
    /** The region. */
    private com.belvovio.watermark.internal.common.graphics.imaging.formats.emf.emf.objects.EmfRegion region;

    public EmfExtSelectClipRgn() {
        setType(75);
    }

    public EmfExtSelectClipRgn(EmfRecord source) {
        super(source);
    }

    public int getRegionMode() {
        return regionMode;
    }

    public void setRegionMode(int value) {
        regionMode = value;
    }

    public com.belvovio.watermark.internal.common.graphics.imaging.formats.emf.emf.objects.EmfRegion getRegion() {
        return region;
    }

    public void setRegion(com.belvovio.watermark.internal.common.graphics.imaging.formats.emf.emf.objects.EmfRegion value) {
        region = value;
    }
}
