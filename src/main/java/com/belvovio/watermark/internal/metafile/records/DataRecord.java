package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.c.a.s.internal.common.ArrayEquality;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

/**
 * Holds brush, startOffset and a byte payload. The base comparison goes through the deepEquals of
 * AbstractObjectRecord.
 */
public class DataRecord extends AbstractObjectRecord {
    private com.belvovio.watermark.internal.c.a.s.internal.bitmap.Matrix brush;
    private long startOffset;
    private byte[] data;

    /// <summary>
    /// Initializes a new instance of the <see cref="DataRecord"/> class.
    /// </summary>
    /// <param name="source">
    /// The source object.
    /// </param>
    public DataRecord(EmfRecord source) {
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
    /// Sets the startOffset.
    /// </summary>
    /// <param name="value">The value to set.</param>
    public final void setStartOffset(long value) {
        this.startOffset = value;
    }

    /// <summary>
    /// Sets the data.
    /// </summary>
    /// <param name="value">The value to set.</param>
    public final void setData(byte[] value) {
        // The array reference is stored as given. If the caller later writes to that array, this
        // record's equality and hash change with it.
        this.data = value;
    }

    /// <summary>
    /// Returns a value indicating whether this instance is equal to a specified object. 
    /// </summary>
    /// <param name="obj">The object to compare with this instance.</param>
    /// <returns><c>true</c> if the current value is equal to the <paramref name="obj"/>
    /// parameter; otherwise, <c>false</c>.</returns>
    protected final boolean equalsFields(DataRecord obj) {
        // data is compared by content through byteArrayEquals, while hashCode wraps it with
        // ArrayUtil.asList. Both must agree on which arrays count as equal.
        return super.deepEquals(obj)
                && ObjectHelper.equalsNullSafe(this.brush, obj.brush)
               && this.startOffset == obj.startOffset
               && ArrayEquality.byteArrayEquals(this.data, obj.data);
    }

    /// <summary>
    /// Compares two objects for equality.
    /// </summary>
    /// <param name="obj">The object to compare with the current object.</param>
    @Override
    public boolean equals(Object obj) {
        // A null argument returns false and the same reference returns true. The runtime classes
        // must then match exactly.
        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }
        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this)) {
            return false;
        }
        return equalsFields((DataRecord) obj);
    }

    /// <summary>
    /// Returns hash code for this instance.
    /// </summary>
    /// <returns>The current instance hash code.</returns>
    @Override
    public int hashCode() {
        // A null brush or null data adds 0. startOffset adds only its low 32 bits, so offsets that
        // differ only above bit 31 hash alike.
        return ((super.hashCode() * 397 ^ (this.brush != null ? this.brush.hashCode() : 0)) * 397 ^ ((int) this.startOffset)) * 397 ^ (this.data != null ? ArrayUtil.asList(this.data).hashCode() : 0);
    }
}
