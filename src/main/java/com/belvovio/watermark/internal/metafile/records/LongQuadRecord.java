/*
 * Record holding four long edges, left, top, right and bottom, on top of the state passed up from
 * a source record; equality compares all four exactly and hashing folds them in that same order.
 */
package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

public class LongQuadRecord extends AbstractRecord {
    /**
     * The four edges are write-only from outside; they feed only equality and hashing here.
     */
    private long left;
    private long top;
    private long right;
    private long bottom;

    public LongQuadRecord(EmfRecord source) {
        super(source);
    }

    public final void setLeft(long value) {
        left = value;
    }

    public final void setTop(long value) {
        top = value;
    }

    public final void setRight(long value) {
        right = value;
    }

    public final void setBottom(long value) {
        bottom = value;
    }

    /**
     * Edge order does not matter for the result, but all four and the superclass state must match
     * exactly.
     */
    protected final boolean isEqualTo(LongQuadRecord obj) {
        return super.deepEquals(obj) && left == obj.left && top == obj.top && right == obj.right && bottom == obj.bottom;
    }

    @Override
    public boolean equals(Object obj) {
        if (com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }
        if (com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }
        if (com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper.typeOf(obj) != com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper.typeOf(this)) {
            return false;
        }
        return isEqualTo((LongQuadRecord) obj);
    }

    @Override
    public int hashCode() {
        // Each edge is cast to int before folding, so only its low 32 bits count; for example,
        // left = 5 adds 5 at the first step after superHash * 397.
        return (((super.hashCode() * 397 ^ (int) left) * 397 ^ (int) top) * 397 ^ (int) right) * 397 ^ (int) bottom;
    }
}
