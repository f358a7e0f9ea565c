/*
 * Carries the mapping mode of one EMR_SETMAPMODE record. The constructor without arguments fixes
 * type 17.
 */
package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;

/**
 * EMR_SETMAPMODE (MS-EMF 2.3.11.19: the mapping mode (1 text ... 8 anisotropic)), record type 17.
 */
public class EmfSetMapMode extends EmfRecord {
    /** The mode. */
    private int mapMode;

    public EmfSetMapMode() {
        setType(17);
    }

    public EmfSetMapMode(EmfRecord source) {
        super(source);
    }

    public int getMapMode() {
        return mapMode;
    }

    /**
     * Stores any int without a check, including values outside 1 to 8.
     */
    public void setMapMode(int value) {
        mapMode = value;
    }
}
