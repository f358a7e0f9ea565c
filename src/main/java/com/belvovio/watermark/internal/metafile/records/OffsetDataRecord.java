package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.c.a.s.internal.common.ArrayEquality;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

/**
 * Holds offset4 and a byte payload. Both take part in equals and hashCode.
 */
public class OffsetDataRecord extends AbstractObjectRecord {
    private long offset4;
    private byte[] data;

    /// <summary>
    /// Initializes a new instance of the <see cref="OffsetDataRecord"/> class.
    /// </summary>
    /// <param name="source">
    /// The source object.
    /// </param>
    public OffsetDataRecord(EmfRecord source) {
        super(source);
    }

    /// <summary>
    /// Sets the offset4.
    /// </summary>
    /// <param name="value">The value to set.</param>
    public final void setOffset4(long value) {
        this.offset4 = value;
    }

    /// <summary>
    /// Sets the data.
    /// </summary>
    /// <param name="value">The value to set.</param>
    public final void setData(byte[] value) {
        // The array reference is stored as given, so later writes to it by the caller change this
        // record's equality and hash.
        this.data = value;
    }

    /// <summary>
    /// Returns a value indicating whether this instance is equal to a specified object. 
    /// </summary>
    /// <param name="obj">The object to compare with this instance.</param>
    /// <returns><c>true</c> if the current value is equal to the <paramref name="obj"/>
    /// parameter; otherwise, <c>false</c>.</returns>
    protected final boolean equalsFields(OffsetDataRecord obj) {
        // data is compared by content, not by reference. hashCode must therefore hash content as
        // well.
        return super.deepEquals(obj)
               && this.offset4 == obj.offset4
               && ArrayEquality.byteArrayEquals(this.data, obj.data);
    }

    /// <summary>
    /// Compares two objects for equality.
    /// </summary>
    /// <param name="obj">The object to compare with the current object.</param>
    @Override
    public boolean equals(Object obj) {
        // A null argument returns false and the same reference returns true. The exact-class test
        // keeps subclasses out.
        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }
        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this)) {
            return false;
        }
        return equalsFields((OffsetDataRecord) obj);
    }

    /// <summary>
    /// Returns hash code for this instance.
    /// </summary>
    /// <returns>The current instance hash code.</returns>
    @Override
    public int hashCode() {
        // The cast binds tighter than *, so only the low 32 bits of offset4 are mixed in. For
        // example, offsets 7 and 4294967303 hash alike. Null data adds 0.
        return ((super.hashCode() * 397 ^ (int) this.offset4) * 397 ^ (this.data != null ? ArrayUtil.asList(this.data).hashCode() : 0));
    }
}
