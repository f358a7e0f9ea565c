/*
 * Holds a clip rectangle and reads the four-bit value in bits 8 to 11 of the copied flags. Each of
 * the two values has a plain getter and a record-specific one that returns the same thing.
 */
package com.belvovio.watermark.internal.properties;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.RectangleF;
import com.belvovio.watermark.internal.util.TypeUtils;

public class LabelRecord extends NibbleBaseRecord {
    private RectangleF bounds = new RectangleF();

    public LabelRecord(Record record) {
        super(record);
    }

    public final byte getNibbleValue() {
        return TypeUtils.castToByte(getNibble(), 6);
    }

    public final RectangleF getBounds() {
        return bounds;
    }

    /**
     * Fills the held rectangle from the argument through copyTo; the field is never reassigned, so
     * references from getBoundsState stay current.
     */
    public final void copyBoundsTo(RectangleF value) {
        value.copyTo(bounds);
    }

    /** EmfPlusSetClipRect (MS-EMFPLUS 2.3.1.4): the rectangle. */
    public final RectangleF getBoundsState() {
        return getBounds();
    }

    /** The CombineMode (2.1.1.4) of the flags. */
    public final byte getIndexByte() {
        return getNibbleValue();
    }
}
