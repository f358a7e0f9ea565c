package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.ShortExtensions;

/**
 * Range record that adds level, anchor, extent and comparable. It also holds reserved and padding,
 * whose setters accept only zero.
 */
public class FormattedValueRecord extends RangeBase {
    private int level;
    private short reserved;
    private long anchor;
    private int padding;
    private long extent;
    private com.belvovio.watermark.internal.c.a.s.internal.common.ComparableBase comparable;

    /// <summary>
    /// Initializes a new instance of the <see cref="FormattedValueRecord"/> class.
    /// </summary>
    /// <param name="source">
    /// The source object.
    /// </param>
    public FormattedValueRecord(RangeBase source) {
        super(source);
        // The start and end offsets are taken from source through the setters after the base
        // constructor has run.
        this.setStartOffset(source.getStartOffset());
        this.setEndOffset(source.getEndOffset());
    }

    /// <summary>
    /// Sets the level.
    /// </summary>
    /// <param name="value">The value to set.</param>
    public final void setLevel(int value) {
        this.level = value;
    }

    /// <summary>
    /// Sets the reserved value, which must be zero.
    /// </summary>
    /// <param name="value">The value to set.</param>
    public final void setReserved(short value) {
        // Any non-zero value throws ArgumentOutOfRangeException before the field is assigned, so a
        // rejected call leaves reserved unchanged.
        if (value != 0) {
            throw new ArgumentOutOfRangeException("value");
        }
        this.reserved = value;
    }

    /// <summary>
    /// Sets the anchor.
    /// </summary>
    /// <param name="value">The value to set.</param>
    public final void setAnchor(long value) {
        this.anchor = value;
    }

    /// <summary>
    /// Sets the padding, which must be zero.
    /// </summary>
    /// <param name="value">The value to set.</param>
    public final void setPadding(int value) {
        // Any non-zero value throws ArgumentOutOfRangeException before the assignment, so padding
        // keeps its previous value when a call is rejected.
        if (value != 0) {
            throw new ArgumentOutOfRangeException("value");
        }
        this.padding = value;
    }

    /// <summary>
    /// Sets the extent.
    /// </summary>
    /// <param name="value">The value to set.</param>
    public final void setExtent(long value) {
        this.extent = value;
    }

    /// <summary>
    /// Returns a value indicating whether this instance is equal to a specified object. 
    /// </summary>
    /// <param name="obj">The object to compare with this instance.</param>
    /// <returns><c>true</c> if the current value is equal to the <paramref name="obj"/>
    /// parameter; otherwise, <c>false</c>.</returns>
    protected final boolean equalsFields(FormattedValueRecord obj) {
        // The base range fields are compared through isSameAs. Every local field is then checked,
        // with comparable compared by value.
        return super.isSameAs(obj)
               && this.level == obj.level
               && this.reserved == obj.reserved
               && this.anchor == obj.anchor
               && this.padding == obj.padding
               && this.extent == obj.extent
                && ObjectHelper.equalsNullSafe(this.comparable, obj.comparable);
    }

    /// <summary>
    /// Compares two objects for equality.
    /// </summary>
    /// <param name="obj">The object to compare with the current object.</param>
    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }
        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this)) {
            return false;
        }
        return equalsFields((FormattedValueRecord) obj);
    }

    /// <summary>
    /// Returns hash code for this instance.
    /// </summary>
    /// <returns>The current instance hash code.</returns>
    @Override
    public int hashCode() {
        // level is masked to its low 16 bits in the hash but compared in full in equals. For
        // example, levels 1 and 65537 hash alike yet are unequal. anchor and extent add only their
        // low 32 bits, and a null comparable adds 0.
        return (((((super.hashCode() * 397 ^ (this.level & 65535)) * 397 ^ ShortExtensions.shortHash(this.reserved)) * 397 ^ ((int) this.anchor)) * 397 ^ this.padding) * 397 ^ ((int) this.extent)) * 397 ^ (this.comparable != null ? this.comparable.hashCode() : 0);
    }
}
