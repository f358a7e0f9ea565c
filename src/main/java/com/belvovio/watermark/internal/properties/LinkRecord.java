package com.belvovio.watermark.internal.properties;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Style;

/**
 * Holds a target matrix next to the copied header; the setter stores null as given.
 */
public class LinkRecord extends FlaggedRecord {
    private Style target;

    public LinkRecord(Record record) {
        super(record);
    }

    public final Style getTarget() {
        return target;
    }

    public final void setTarget(Style value) {
        target = value;
    }

    /** The matrix of EmfPlusSetWorldTransform (MS-EMFPLUS 2.3.9.4). */
    public final Style getTransformState() {
        return getTarget();
    }
}
