/*
 * Record holding a bounds matrix, a long value and an array of point records on top of the state
 * passed up from a source record. Equality compares all three alongside the superclass state, with
 * the array compared element by element, and hashing folds in the same three fields.
 */
package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

public class DrawPathRecord extends EmfAbstractObjectRecord {
    private com.belvovio.watermark.internal.c.a.s.internal.bitmap.Matrix bounds;
    private long value;
    /**
     * Compared through ArrayEquality.arrayEquals and hashed through a list view, so two records
     * can match with separate arrays.
     */
    private com.belvovio.watermark.internal.chart.layout.shared.internal.records.ObjectArrayRecord[] points;

    public DrawPathRecord(EmfRecord source) {
        super(source);
    }

    public final void setBounds(com.belvovio.watermark.internal.c.a.s.internal.bitmap.Matrix value) {
        bounds = value;
    }

    public final long getValue() {
        return value;
    }

    public final void setValue(long value) {
        this.value = value;
    }

    protected final boolean isEqualTo(DrawPathRecord obj) {
        // The long value is compared exactly, while bounds and points tolerate null through their
        // helpers.
        return super.deepEquals(obj) && com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper.equalsNullSafe(bounds, obj.bounds) && value == obj.value && com.belvovio.watermark.internal.c.a.s.internal.common.ArrayEquality.arrayEquals(points, obj.points);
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
        return isEqualTo((DrawPathRecord) obj);
    }

    @Override
    public int hashCode() {
        // Fold order is bounds, value, then points, each step as hash * 397 ^ part; a null bounds
        // or null points adds 0.
        return ((super.hashCode() * 397 ^ (bounds != null ? bounds.hashCode() : 0)) * 397 ^ (int) value) * 397 ^ (points != null ? com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil.asList(points).hashCode() : 0);
    }
}
