package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.c.a.s.internal.bitmap.IntPair;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

/**
 * Holds transform, shape and startOffset. All three take part in equals and hashCode.
 */
public class ShapeRecord2 extends EmfAbstractObjectRecord {
    private IntPair transform;
    private com.belvovio.watermark.internal.c.a.s.internal.bitmap.Color2 shape;
    private long startOffset;

    /// <summary>
    /// Initializes a new instance of the <see cref="ShapeRecord2"/> class.
    /// </summary>
    /// <param name="source">
    /// The source object.
    /// </param>
    public ShapeRecord2(EmfRecord source) {
        super(source);
    }

    /// <summary>
    /// Sets the transform.
    /// </summary>
    /// <param name="value">The value to set.</param>
    public final void setTransform(IntPair value) {
        this.transform = value;
    }

    /// <summary>
    /// Sets the shape.
    /// </summary>
    /// <param name="value">The value to set.</param>
    public final void setShape(com.belvovio.watermark.internal.c.a.s.internal.bitmap.Color2 value) {
        this.shape = value;
    }

    /// <summary>
    /// Sets the startOffset.
    /// </summary>
    /// <param name="value">The value to set.</param>
    public final void setStartOffset(long value) {
        this.startOffset = value;
    }

    /// <summary>
    /// Returns a value indicating whether this instance is equal to a specified object. 
    /// </summary>
    /// <param name="obj">The object to compare with this instance.</param>
    /// <returns><c>true</c> if the current value is equal to the <paramref name="obj"/>
    /// parameter; otherwise, <c>false</c>.</returns>
    protected final boolean equalsFields(ShapeRecord2 obj) {
        // transform and shape are compared by value and startOffset as a full long. hashCode uses
        // the same three fields so equal records hash equal.
        return super.deepEquals(obj)
                && ObjectHelper.equalsNullSafe(this.transform, obj.transform)
                && ObjectHelper.equalsNullSafe(this.shape, obj.shape)
               && this.startOffset == obj.startOffset;
    }

    /// <summary>
    /// Compares two objects for equality.
    /// </summary>
    /// <param name="obj">The object to compare with the current object.</param>
    @Override
    public boolean equals(Object obj) {
        // A null argument returns false and the same reference returns true. The runtime classes
        // must then match exactly, so a subclass instance is never equal.
        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }
        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this)) {
            return false;
        }
        return equalsFields((ShapeRecord2) obj);
    }

    /// <summary>
    /// Returns hash code for this instance.
    /// </summary>
    /// <returns>The current instance hash code.</returns>
    @Override
    public int hashCode() {
        // A null transform or shape adds 0, and startOffset adds only its low 32 bits. For
        // example, with a base hash of 0 and both objects null, an offset of 5 yields 5.
        return ((super.hashCode() * 397 ^ (this.transform != null ? this.transform.hashCode() : 0)) * 397 ^ (this.shape != null ? this.shape.hashCode() : 0)) * 397 ^ ((int) this.startOffset);
    }
}
