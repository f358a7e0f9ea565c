/*
 * Holds a region-fill record whose only payload is a TransformMatrix kept in the brush property.
 * Equality combines the base record comparison with a null-safe comparison of the matrix. hashCode
 * mixes the base hash with the matrix hash to match.
 */
package com.belvovio.watermark.internal.c.a.s.internal.records2;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.TransformMatrix;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class FillRegionRecord extends ObjectRecord {

    private TransformMatrix brush;

    /**
     * New records get type code 0x402a; the copy constructor keeps the source record's type
     * instead.
     */
    public FillRegionRecord() {
        this.setType((short) 0x402a);
    }

    public FillRegionRecord(BaseRecord record) {
        super(record);
    }

    public final TransformMatrix getBrush() {
        return this.brush;
    }

    public final void setBrush(TransformMatrix brush) {
        this.brush = brush;
    }

    /**
     * Both parts must match: the header fields checked by equalsBaseRecord and the matrix.
     */
    protected final boolean isEqualTo(FillRegionRecord other) {
        return super.equalsBaseRecord(other) && ObjectHelper.equalsNullSafe(this.getBrush(), other.getBrush());
    }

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
        return this.isEqualTo((FillRegionRecord) obj);
    }

    public int hashCode() {
        // Java precedence makes this (super.hashCode() * 397) ^ matrixHash, so a null matrix
        // leaves just the base hash times 397.
        return super.hashCode() * 397 ^ ((this.getBrush() != null) ? this.getBrush().hashCode() : 0);
    }

    public String toString() {
        // The matrix is labelled MatrixData in the text, not Brush.
        return StringHelper.format("{0}, MatrixData: {1}", super.toString(), this.getBrush());
    }
}
