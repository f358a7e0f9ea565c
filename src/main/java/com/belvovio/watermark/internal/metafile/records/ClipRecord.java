package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.c.a.s.internal.common.ArrayEquality;
import com.belvovio.watermark.internal.chart.layout.shared.internal.records.ObjectArrayRecord;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

/**
 * Holds brush, the start and end offsets, count, flags and the glyphs array. Every field takes
 * part in both equals and hashCode, so a new field must be added to both.
 */
public class ClipRecord extends EmfAbstractObjectRecord {
    private com.belvovio.watermark.internal.c.a.s.internal.bitmap.Matrix brush;
    private long startOffset;
    private long endOffset;
    private int count;
    private int flags;
    private ObjectArrayRecord[] glyphs;

    /// <summary>
    /// Initializes a new instance of the <see cref="ClipRecord"/> class.
    /// </summary>
    /// <param name="source">
    /// The source object.
    /// </param>
    public ClipRecord(EmfRecord source) {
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
    /// Gets the StartOffset.
    /// </summary>
    /// <value>The StartOffset.</value>
    public final long getStartOffset() {
        return this.startOffset;
    }

    /// <summary>
    /// Sets the startOffset.
    /// </summary>
    /// <param name="value">The value to set.</param>
    public final void setStartOffset(long value) {
        this.startOffset = value;
    }

    /// <summary>
    /// Sets the endOffset.
    /// </summary>
    /// <param name="value">The value to set.</param>
    public final void setEndOffset(long value) {
        this.endOffset = value;
    }

    /// <summary>
    /// Sets the count.
    /// </summary>
    /// <param name="value">The value to set.</param>
    public final void setCount(int value) {
        this.count = value;
    }

    /// <summary>
    /// Sets the flags.
    /// </summary>
    /// <param name="value">The value to set.</param>
    public final void setFlags(int value) {
        this.flags = value;
    }

    /// <summary>
    /// Sets the glyphs.
    /// </summary>
    /// <param name="value">The value to set.</param>
    public final void setGlyphs(ObjectArrayRecord[] value) {
        this.glyphs = value;
    }

    /// <summary>
    /// Returns a value indicating whether this instance is equal to a specified object. 
    /// </summary>
    /// <param name="obj">The object to compare with this instance.</param>
    /// <returns><c>true</c> if the current value is equal to the <paramref name="obj"/>
    /// parameter; otherwise, <c>false</c>.</returns>
    protected final boolean equalsFields(ClipRecord obj) {
        // glyphs is compared through ArrayEquality, while hashCode hashes it through
        // ArrayUtil.asList. Both must treat the same arrays as equal, or equal records could end
        // up with different hashes.
        return super.deepEquals(obj)
                && ObjectHelper.equalsNullSafe(this.brush, obj.brush)
               && this.startOffset == obj.startOffset
               && this.endOffset == obj.endOffset
               && this.count == obj.count
               && this.flags == obj.flags
               && ArrayEquality.arrayEquals(this.glyphs, obj.glyphs);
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
        return equalsFields((ClipRecord) obj);
    }

    /// <summary>
    /// Returns hash code for this instance.
    /// </summary>
    /// <returns>The current instance hash code.</returns>
    @Override
    public int hashCode() {
        // There is one 397 step per field, in the order of equalsFields. A null brush or null
        // glyphs adds 0, and both offsets lose their high 32 bits in the int cast.
        return (((((super.hashCode() * 397 ^ (this.brush != null ? this.brush.hashCode() : 0)) * 397 ^ ((int) this.startOffset)) * 397 ^ ((int) this.endOffset)) * 397 ^ this.count) * 397 ^ this.flags) * 397 ^ (this.glyphs != null ? ArrayUtil.asList(this.glyphs).hashCode() : 0);
    }
}
