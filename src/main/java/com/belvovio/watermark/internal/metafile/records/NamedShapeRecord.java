/*
 * Extends a RangeBase with a shape matrix, a standalone offset and a text label. It copies the
 * source's start and end offsets on construction and compares every field for equality.
 */
package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.c.a.s.internal.bitmap.Matrix;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.util.StringHelper;

/**
 * Represents shape records with a label.
 */
public class NamedShapeRecord extends RangeBase {
    private Matrix shape;
    private long offset;
    private String label;

    public NamedShapeRecord(RangeBase baseRecord) {
        super(baseRecord);

        // Start and end offsets are copied explicitly after the base constructor, so the new
        // record spans the same range as baseRecord.
        setStartOffset(baseRecord.getStartOffset());
        setEndOffset(baseRecord.getEndOffset());
    }

    public final void setShape(Matrix value) {
        shape = value;
    }

    public final long getOffset() {
        return offset;
    }

    /**
     * Writes the offset field, which is separate from the start and end offsets set in the
     * constructor; getOffset reads it back.
     */
    public final void setOffset2(long value) {
        offset = value;
    }

    public final void setLabel(String value) {
        label = value;
    }

    protected final boolean equalsFields(NamedShapeRecord shapeRecord) {
        // Base fields go through isSameAs; shape and label use null-tolerant comparisons, so two
        // nulls are equal.
        return super.isSameAs(shapeRecord)
                && ObjectHelper.equalsNullSafe(shape, shapeRecord.shape)
                && offset == shapeRecord.offset
                && StringHelper.equals(label, shapeRecord.label);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj))
            return false;
        if (ObjectHelper.referenceEquals(this, obj))
            return true;
        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this))
            return false;
        return equalsFields((NamedShapeRecord) obj);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = (result * 397) ^ (shape != null ? shape.hashCode() : 0);
        // The offset is truncated to its low 32 bits for hashing only.
        result = (result * 397) ^ (int) offset;
        result = (result * 397) ^ (label != null ? label.hashCode() : 0);
        return result;
    }


}
