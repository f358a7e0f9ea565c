/*
 * Stores an integer x/y coordinate on top of FieldRecord. Each coordinate is set separately, and
 * both take part in equality and hashing.
 */
package com.belvovio.watermark.internal.imaging.core.metafile.internal.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

public class IntPointRecord extends FieldRecord {
    /**
     * Both coordinates default to 0, so a record whose setters never ran equals one set to (0, 0).
     */
    private int x;
    private int y;

    public IntPointRecord(EmfRecord record) {
        super(record);
    }


    public final void setX(int x) {
        this.x = x;
    }

    public final void setY(int y) {
        this.y = y;
    }

    protected final boolean equalsFields(IntPointRecord other) {
        // The inherited fields are compared first, then x and y, with each comparison skipped once
        // an earlier one fails.
        return super.equalsFields(other) && x == other.x && y == other.y;
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }
        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this)) {
            return false;
        }
        return equalsFields((IntPointRecord) obj);
    }

    @Override
    public int hashCode() {
        int hashCode = super.hashCode();
        // The order matters: with an inherited hash of 0, (1, 2) gives (1 * 397) ^ 2 = 399, while
        // (2, 1) gives (2 * 397) ^ 1 = 795.
        hashCode = (hashCode * 397) ^ x;
        hashCode = (hashCode * 397) ^ y;
        return hashCode;
    }
}
