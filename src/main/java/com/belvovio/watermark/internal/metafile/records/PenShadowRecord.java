package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.c.a.s.internal.bitmap.IntPair;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

/**
 * Holds a brush and two IntPair values, pen and shadow. All three take part in equals and
 * hashCode.
 */
public class PenShadowRecord  extends EmfAbstractObjectRecord {
    private com.belvovio.watermark.internal.c.a.s.internal.bitmap.Matrix brush;
    private IntPair pen;
    private IntPair shadow;

    /// <summary>
    /// Initializes a new instance of the <see cref="PenShadowRecord"/> class.
    /// </summary>
    /// <param name="source">
    /// The source object.
    /// </param>
    public PenShadowRecord(EmfRecord source) {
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
    protected final boolean equalsFields(PenShadowRecord obj) {
        // Each object field is compared by value through ObjectHelper.valueEquals. hashCode must
        // mix exactly these fields so that equal records keep equal hashes.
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
        // The exact class is required, so a PenShadowRecord and a PenShadowBrushRecord never
        // compare equal, even when all their values match.
        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }
        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this)) {
            return false;
        }
        return equalsFields((PenShadowRecord) obj);
    }

    /// <summary>
    /// Returns hash code for this instance.
    /// </summary>
    /// <returns>The current instance hash code.</returns>
    @Override
    public int hashCode() {
        // A null field adds 0. With a base hash of 0 and all three fields null, the result is 0.
        return ((super.hashCode() * 397 ^ (this.brush != null ? this.brush.hashCode() : 0)) * 397 ^ (this.pen != null ? this.pen.hashCode() : 0)) * 397 ^ (this.shadow != null ? this.shadow.hashCode() : 0);
    }
}
