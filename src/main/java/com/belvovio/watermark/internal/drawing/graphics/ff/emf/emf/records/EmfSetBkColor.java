/*
 * Carries the background colour of one EMR_SETBKCOLOR record, packed into one int. The constructor
 * without arguments fixes type 25.
 */
package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;

/**
 * EMR_SETBKCOLOR (MS-EMF 2.3.11.10: the background colour), record type 25.
 */
public class EmfSetBkColor extends EmfRecord {
    /** The colour as ARGB. */
    private int argb32Color;

    public EmfSetBkColor() {
        setType(25);
    }

    public EmfSetBkColor(EmfRecord source) {
        super(source);
    }

    public int getArgb32Color() {
        return argb32Color;
    }

    /**
     * Keeps the int as given, with no conversion.
     */
    public void setArgb32Color(int value) {
        argb32Color = value;
    }
}
