package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.c.a.s.internal.bitmap.IntPair;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

/**
 * Holds transform, startOffset and the two scale factors. Every one of these fields takes part in
 * both equals and hashCode, so a new field must go into both.
 */
public class TransformRecord extends EmfAbstractObjectRecord {
    private IntPair transform;
    private long startOffset;
    private float scaleX;
    private float scaleY;

    /// <summary>
    /// Initializes a new instance of the <see cref="TransformRecord"/> class.
    /// </summary>
    /// <param name="source">
    /// The source object.
    /// </param>
    public TransformRecord(EmfRecord source) {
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
    /// Sets the startOffset.
    /// </summary>
    /// <param name="value">The value to set.</param>
    public final void setStartOffset(long value) {
        this.startOffset = value;
    }

    /// <summary>
    /// Sets the scaleX.
    /// </summary>
    /// <param name="value">The value to set.</param>
    public final void setScaleX(float value) {
        this.scaleX = value;
    }

    /// <summary>
    /// Sets the scaleY.
    /// </summary>
    /// <param name="value">The value to set.</param>
    public final void setScaleY(float value) {
        this.scaleY = value;
    }

    /// <summary>
    /// Returns a value indicating whether this instance is equal to a specified object. 
    /// </summary>
    /// <param name="obj">The object to compare with this instance.</param>
    /// <returns><c>true</c> if the current value is equal to the <paramref name="obj"/>
    /// parameter; otherwise, <c>false</c>.</returns>
    protected final boolean equalsFields(TransformRecord obj) {
        // The scale factors are compared with FloatExtensions.floatEquals and hashed with
        // FloatExtensions.floatHash. Keep these two helpers paired so that records which compare
        // equal also hash equal.
        return super.deepEquals(obj)
                && ObjectHelper.equalsNullSafe(this.transform, obj.transform)
               && this.startOffset == obj.startOffset
                && FloatExtensions.floatEquals(this.scaleX, obj.scaleX)
                && FloatExtensions.floatEquals(this.scaleY, obj.scaleY);
    }

    /// <summary>
    /// Compares two objects for equality.
    /// </summary>
    /// <param name="obj">The object to compare with the current object.</param>
    @Override
    public boolean equals(Object obj) {
        // A null argument returns false and the same reference returns true. The exact-class test
        // then rejects subclasses before the cast below.
        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }
        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this)) {
            return false;
        }
        return equalsFields((TransformRecord) obj);
    }

    /// <summary>
    /// Returns hash code for this instance.
    /// </summary>
    /// <returns>The current instance hash code.</returns>
    @Override
    public int hashCode() {
        // The fields are folded in the same order as equalsFields, each as hash * 397 ^ field. A
        // null transform adds 0, and startOffset adds only its low 32 bits.
        return ((((super.hashCode() * 397 ^ (this.transform != null ? this.transform.hashCode() : 0)) * 397 ^ ((int) this.startOffset)) * 397 ^ FloatExtensions.floatHash(this.scaleX)) * 397 ^ FloatExtensions.floatHash(this.scaleY));
    }
}
