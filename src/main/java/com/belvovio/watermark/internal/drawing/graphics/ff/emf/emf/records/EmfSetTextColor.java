/*
 * Carries the text colour of a set-text-color record as one packed int that the accessors store
 * and return without conversion.
 */
package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;

/**
 * EMR_SETTEXTCOLOR (MS-EMF 2.3.11.26: the text colour), record type 24.
 */
public class EmfSetTextColor extends EmfRecord {
    /** The colour as ARGB. */
    private int argb32Color;

    /**
     * Stamps type 24; the colour stays 0 until set.
     */
    public EmfSetTextColor() {
        setType(24);
    }

    public EmfSetTextColor(EmfRecord source) {
        super(source);
    }

    public int getArgb32Color() {
        return argb32Color;
    }

    public void setArgb32Color(int value) {
        argb32Color = value;
    }
}
