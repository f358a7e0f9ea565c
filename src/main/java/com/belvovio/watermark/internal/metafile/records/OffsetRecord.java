package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

/**
 * Record that adds offset3 to the fields of the base EmfRecord. Both equals and hashCode cover
 * offset3, so the two stay consistent.
 */
public class OffsetRecord extends EmfRecord {
    private long offset3;

    /// <summary>
    /// Initializes a new instance of the <see cref="OffsetRecord"/> class.
    /// </summary>
    /// <param name="source">
    /// The source object.
    /// </param>
    public OffsetRecord(EmfRecord source) {
        super(source);
    }

    /// <summary>
    /// Sets the offset3.
    /// </summary>
    /// <param name="value">The value to set.</param>
    public final void setOffset3(long value) {
        this.offset3 = value;
    }

    /// <summary>
    /// Returns a value indicating whether this instance is equal to a specified object. 
    /// </summary>
    /// <param name="obj">The object to compare with this instance.</param>
    /// <returns><c>true</c> if the current value is equal to the <paramref name="obj"/>
    /// parameter; otherwise, <c>false</c>.</returns>
    protected final boolean equalsFields(OffsetRecord obj) {
        return super.deepEquals(obj)
               && this.offset3 == obj.offset3;
    }

    /// <summary>
    /// Compares two objects for equality.
    /// </summary>
    /// <param name="obj">The object to compare with the current object.</param>
    @Override
    public boolean equals(Object obj) {
        // A null argument returns false and the same reference returns true. After that the
        // runtime classes must match exactly, so an instance of a subclass never equals an
        // OffsetRecord, even when its fields are equal.
        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }
        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this)) {
            return false;
        }
        return equalsFields((OffsetRecord) obj);
    }

    /// <summary>
    /// Returns hash code for this instance.
    /// </summary>
    /// <returns>The current instance hash code.</returns>
    @Override
    public int hashCode() {
        // Each step computes hash * 397 ^ field. With a base hash of 1 and offset3 of 5, the
        // result is 397 ^ 5 = 392. The int cast keeps only the low 32 bits, so offsets 5 and
        // 4294967301 hash alike but still compare unequal.
        return super.hashCode() * 397 ^ ((int) this.offset3);
    }
}
