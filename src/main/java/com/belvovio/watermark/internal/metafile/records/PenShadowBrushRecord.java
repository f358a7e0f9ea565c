package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.c.a.s.internal.bitmap.IntPair;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

/**
 * Holds the same brush, pen and shadow fields as PenShadowRecord, but it is a separate class.
 * Because equals requires the exact runtime class, a record of one type never equals a record of
 * the other.
 */
public class PenShadowBrushRecord extends EmfAbstractObjectRecord {
    private com.belvovio.watermark.internal.c.a.s.internal.bitmap.Matrix brush;
    private IntPair pen;
    private IntPair shadow;

    /// <summary>
    /// Initializes a new instance of the <see cref="PenShadowBrushRecord"/> class.
    /// </summary>
    /// <param name="source">
    /// The source object.
    /// </param>
    public PenShadowBrushRecord(EmfRecord source) {
        super(source);
    }

    /// <summary>
    /// Sets the brush.
    /// </summary>
    /// <param name="value">The value to set.</param>
    public final void setBrush(com.belvovio.watermark.internal.c.a.s.internal.bitmap.Matrix value) {
        this.brush = value;
    }

    /// <summary>
    /// Sets the pen.
    /// </summary>
    /// <param name="value">The value to set.</param>
    public final void setPen(IntPair value) {
        this.pen = value;
    }

    /// <summary>
    /// Sets the shadow.
    /// </summary>
    /// <param name="value">The value to set.</param>
    public final void setShadow(IntPair value) {
        this.shadow = value;
    }

    /// <summary>
    /// Returns a value indicating whether this instance is equal to a specified object. 
    /// </summary>
    /// <param name="obj">The object to compare with this instance.</param>
    /// <returns><c>true</c> if the current value is equal to the <paramref name="obj"/>
    /// parameter; otherwise, <c>false</c>.</returns>
    protected final boolean equalsFields(PenShadowBrushRecord obj) {
        // Each of the three object fields is compared by value through ObjectHelper.valueEquals.
        // hashCode must mix exactly these fields to stay consistent.
        return super.deepEquals(obj)
                && ObjectHelper.equalsNullSafe(this.brush, obj.brush)
                && ObjectHelper.equalsNullSafe(this.pen, obj.pen)
                && ObjectHelper.equalsNullSafe(this.shadow, obj.shadow);
    }

    /// <summary>
    /// Compares two objects for equality.
    /// </summary>
    /// <param name="obj">The object to compare with the current object.</param>
    @Override
    public boolean equals(Object obj) {
        // A null argument returns false and the same reference returns true. The exact-class test
        // then keeps both subclasses and PenShadowRecord out.
        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }
        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this)) {
            return false;
        }
        return equalsFields((PenShadowBrushRecord) obj);
    }

    /// <summary>
    /// Returns hash code for this instance.
    /// </summary>
    /// <returns>The current instance hash code.</returns>
    @Override
    public int hashCode() {
        // Each step is hash * 397 ^ field, and a null field adds 0. With a base hash of 1 and all
        // three fields null, the result is 397 * 397 * 397 = 62570773.
        return ((super.hashCode() * 397 ^ (this.brush != null ? this.brush.hashCode() : 0)) * 397 ^ (this.pen != null ? this.pen.hashCode() : 0)) * 397 ^ (this.shadow != null ? this.shadow.hashCode() : 0);
    }
}
