/*
 * Holds a clipping record that selects a region: the declared size of the region data, the mode
 * used to combine it and the region itself. It either wraps an already-read record or, when
 * created new, passes 75 to the superclass constructor.
 */
package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.RegionData;

/**
 * EMR_EXTSELECTCLIPRGN Record Specification
 */
public final class ExtSelectClipRgn extends ClipRecord {
    private int rgnDataSize;
    private int regionMode;
    /**
     * Null until setRegionData is called; rgnDataSize is stored separately and is never checked
     * against it.
     */
    private RegionData regionData;

    public ExtSelectClipRgn(EmfRecord source) {
        super(source);
    }

    public ExtSelectClipRgn() {
        super(75);
    }

    public int getRgnDataSize() {
        return rgnDataSize;
    }

    public void setRgnDataSize(int value) {
        rgnDataSize = value;
    }

    public int getRegionMode() {
        return regionMode;
    }

    public void setRegionMode(int value) {
        regionMode = value;
    }

    public RegionData getRegionData() {
        return regionData;
    }

    public void setRegionData(RegionData value) {
        regionData = value;
    }
}
