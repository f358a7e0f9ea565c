package com.belvovio.watermark.internal.properties;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Style;

public class LinkedRecord extends FlaggedRecord {
    private Style target;

    public LinkedRecord(Record record) {
        super(record);
    }

    /**
     * True whenever bit 13 is set; for example, flags 0x2000 or 0x3000 give true.
     */
    public final boolean isFlag13() {
        return hasFlag(13);
    }

    public final Style getTarget() {
        return target;
    }

    public final void setTarget(Style value) {
        target = value;
    }

    /** EmfPlusMultiplyWorldTransform (MS-EMFPLUS 2.3.9.3): the A flag, post-multiply. */
    public final boolean isEnabled() {
        return isFlag13();
    }

    /** The matrix of the record. */
    public final Style getTextSettings() {
        return getTarget();
    }

    /** Sets the matrix of the record, as its reader reads it. */
    public final void setItems(Style value) {
        setTarget(value);
    }
}
