/*
 * Carries the fill mode of a set-poly-fill-mode record in one int that the accessors store and
 * return without any range check.
 */
package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;

/**
 * EMR_SETPOLYFILLMODE (MS-EMF 2.3.11.22: the polygon fill mode (1 alternate, 2 winding)), record type 19.
 */
public class EmfSetPolyFillMode extends EmfRecord {
    /** The mode. */
    private int polygonFillMode;

    /**
     * Stamps type 19; the mode stays 0 until it is set.
     */
    public EmfSetPolyFillMode() {
        setType(19);
    }

    public EmfSetPolyFillMode(EmfRecord source) {
        super(source);
    }

    public int getPolygonFillMode() {
        return polygonFillMode;
    }

    public void setPolygonFillMode(int value) {
        polygonFillMode = value;
    }
}
