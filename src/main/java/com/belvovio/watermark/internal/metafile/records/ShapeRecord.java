/*
 * Extends an EmfAbstractObjectRecord with a shape matrix, a handle, a float width and height and a
 * TextRegion fill. All are set through setters and all take part in value equality and the hash.
 */
package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.c.a.s.internal.bitmap.Matrix;
import com.belvovio.watermark.internal.chart.layout.shared.internal.records.TextRegion;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

/**
 * Represents shape-related records.
 */
public class ShapeRecord extends EmfAbstractObjectRecord {
    private Matrix shape;
    private long handle;
    private float width;
    private float height;
    private TextRegion fill;

    public ShapeRecord(EmfRecord record) {
        super(record);
    }

    public final void setShape(Matrix value) {
        shape = value;
    }

    public final void setHandle(long value) {
        handle = value;
    }

    public final void setWidth(float value) {
        width = value;
    }

    public final void setHeight(float value) {
        height = value;
    }

    public final void setFill(TextRegion value) {
        fill = value;
    }

    protected final boolean equalsFields(ShapeRecord shapeRecord) {
        // Width and height go through FloatExtensions.areEqual instead of ==, and the reference
        // fields through null-tolerant comparisons; inherited fields are checked first.
        return super.equalsFields(shapeRecord)
                && ObjectHelper.equalsNullSafe(shape, shapeRecord.shape)
                && handle == shapeRecord.handle
                && FloatExtensions.areEqual(width, shapeRecord.width)
                && FloatExtensions.areEqual(height, shapeRecord.height)
                && ObjectHelper.equalsNullSafe(fill, shapeRecord.fill);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj))
            return false;
        if (ObjectHelper.referenceEquals(this, obj))
            return true;
        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this))
            return false;
        return equalsFields((ShapeRecord) obj);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = (result * 397) ^ (shape != null ? shape.hashCode() : 0);
        // The handle is truncated to its low 32 bits for hashing only; equals still compares the
        // full long.
        result = (result * 397) ^ (int) handle;
        // Floats are hashed with FloatExtensions.hashOf, the helper family equals also uses, so a
        // change to how floats compare should be matched here.
        result = (result * 397) ^ FloatExtensions.hashOf(width);
        result = (result * 397) ^ FloatExtensions.hashOf(height);
        result = (result * 397) ^ (fill != null ? fill.hashCode() : 0);
        return result;
    }


}
