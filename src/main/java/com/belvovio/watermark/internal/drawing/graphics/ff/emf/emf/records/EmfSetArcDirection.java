/*
 * Carries the arc direction of one EMR_SETARCDIRECTION record. The constructor without arguments
 * fixes type 57.
 */
package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;

/**
 * EMR_SETARCDIRECTION (MS-EMF 2.3.11.9: the direction of arcs (1 counter-clockwise, 2 clockwise)), record type 57.
 */
public class EmfSetArcDirection extends EmfRecord {
    /** The direction. */
    private int arcDirection;

    public EmfSetArcDirection() {
        setType(57);
    }

    public EmfSetArcDirection(EmfRecord source) {
        super(source);
    }

    public int getArcDirection() {
        return arcDirection;
    }

    /**
     * Stores any int unchecked; a value other than the two named in the class comment is kept as
     * it is.
     */
    public void setArcDirection(int value) {
        arcDirection = value;
    }
}
