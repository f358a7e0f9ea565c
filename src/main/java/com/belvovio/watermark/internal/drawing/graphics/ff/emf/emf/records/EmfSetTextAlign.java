/*
 * Carries the alignment flags of a set-text-align record as one int, stored and returned
 * unchanged, so any mix of flag bits passes through as given.
 */
package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;

/**
 * EMR_SETTEXTALIGN (MS-EMF 2.3.11.25: the text alignment flags), record type 22.
 */
public class EmfSetTextAlign extends EmfRecord {
    /** The flags. */
    private int textAlignmentMode;

    /**
     * Stamps type 22; the flags stay 0 until set.
     */
    public EmfSetTextAlign() {
        setType(22);
    }

    public EmfSetTextAlign(EmfRecord source) {
        super(source);
    }

    public int getTextAlignmentMode() {
        return textAlignmentMode;
    }

    public void setTextAlignmentMode(int value) {
        textAlignmentMode = value;
    }
}
