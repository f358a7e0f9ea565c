/*
 * Carries the background mode of one EMR_SETBKMODE record. The constructor without arguments fixes
 * type 18.
 */
package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;

/**
 * EMR_SETBKMODE (MS-EMF 2.3.11.11: the background mode (1 transparent, 2 opaque)), record type 18.
 */
public class EmfSetBkMode extends EmfRecord {
    /** The mode. */
    private int backgroundMode;

    public EmfSetBkMode() {
        setType(18);
    }

    public EmfSetBkMode(EmfRecord source) {
        super(source);
    }

    public int getBackgroundMode() {
        return backgroundMode;
    }

    /**
     * Stores any int; values other than 1 and 2 are kept unchanged.
     */
    public void setBackgroundMode(int value) {
        backgroundMode = value;
    }
}
