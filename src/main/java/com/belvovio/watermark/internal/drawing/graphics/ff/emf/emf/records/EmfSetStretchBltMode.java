/*
 * Carries the stretch mode of a set-stretch-blt-mode record in one int; the setter stores any
 * value as given and the getter returns it unchanged.
 */
package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;

/**
 * EMR_SETSTRETCHBLTMODE (MS-EMF 2.3.11.24: the bitmap stretching mode), record type 21.
 */
public class EmfSetStretchBltMode extends EmfRecord {
    /** The mode. */
    private int stretchMode;

    /**
     * Stamps type 21; the mode stays 0 until set.
     */
    public EmfSetStretchBltMode() {
        setType(21);
    }

    public EmfSetStretchBltMode(EmfRecord source) {
        super(source);
    }

    public int getStretchMode() {
        return stretchMode;
    }

    public void setStretchMode(int value) {
        stretchMode = value;
    }
}
