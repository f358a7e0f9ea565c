package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.c.a.s.internal.common.ArrayEquality;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

/**
 * Holds timeStamp and a byte payload on top of AbstractLongRecord. The base fields are compared
 * through isEqualTo.
 */
public class TimedDataRecord extends AbstractLongRecord {
    private long timeStamp;
    private byte[] data;

    /// <summary>
    /// Initializes a new instance of the <see cref="TimedDataRecord"/> class.
    /// </summary>
    /// <param name="source">
    /// The source object.
    /// </param>
    public TimedDataRecord(EmfRecord source) {
        super(source);
    }

    /// <summary>
    /// Sets the leading value kept by AbstractLongRecord, under the name the size reader uses.
    /// </summary>
    public final void setLength(long value) {
        setValue(value);
    }

    /// <summary>
    /// Gets the TimeStamp.
    /// </summary>
    /// <value>The TimeStamp.</value>
    public final long getTimeStamp() {
        return this.timeStamp;
    }

    /// <summary>
    /// Sets the timeStamp.
    /// </summary>
    /// <param name="value">The value to set.</param>
    public final void setTimeStamp(long value) {
        this.timeStamp = value;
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
    protected final boolean equalsFields(TimedDataRecord obj) {
        // The base fields go through isEqualTo of AbstractLongRecord. Then timeStamp is compared
        // as a full long, and data is compared by content.
        return super.isEqualTo(obj)
               && this.timeStamp == obj.timeStamp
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
        return equalsFields((TimedDataRecord) obj);
    }

    /// <summary>
    /// Returns hash code for this instance.
    /// </summary>
    /// <returns>The current instance hash code.</returns>
    @Override
    public int hashCode() {
        // timeStamp adds only its low 32 bits, so stamps 3 and 4294967299 hash alike. Null data
        // adds 0.
        return ((super.hashCode() * 397 ^ ((int) this.timeStamp)) * 397 ^ (this.data != null ? ArrayUtil.asList(this.data).hashCode() : 0));
    }
}
