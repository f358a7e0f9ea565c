/*
 * Carries a color table built from an EmfRecord: two long values, a count and an array of
 * ColorRecord entries, each set through its own setter after construction. Equality needs matching
 * ObjectHelper.typeOf types, equal inherited fields, equal scalars and matching arrays. The hash
 * mixes the same members in the same order, so objects that are equal also hash alike.
 */
package com.belvovio.watermark.internal.imaging.core.metafile.internal.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.metafile.records.AbstractRecord;
import com.belvovio.watermark.internal.chart.layout.shared.internal.records.ColorRecord;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.common.ArrayEquality;

public class ColorTableRecord extends AbstractRecord {
    private long first;
    private long second;
    /**
     * Stored exactly as setCount gives it. Nothing here ties it to colors.length, and equalsFields
     * checks the count and the array separately.
     */
    private long count;
    private ColorRecord[] colors;

    public ColorTableRecord(EmfRecord record) {
        super(record);
    }


    public final void setFirst(long first) {
        this.first = first;
    }

    public final void setSecond(long second) {
        this.second = second;
    }

    public final long getCount() {
        return count;
    }

    public final void setCount(long count) {
        this.count = count;
    }

    /**
     * The array is kept by reference, so later changes the caller makes to it show up in equality
     * and hashing.
     */
    public final void setColors(ColorRecord[] colors) {
        this.colors = colors;
    }

    protected final boolean equalsFields(ColorTableRecord other) {
        // The && chain short-circuits, so the array comparison only runs once the inherited fields
        // and all three longs already match.
        return super.equalsFields(other) && first == other.first && second == other.second && count == other.count && ArrayEquality.arrayEquals(colors, other.colors);
    }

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
        return equalsFields((ColorTableRecord) obj);
    }

    @Override
    public int hashCode() {
        int hashCode = super.hashCode();
        // The cast keeps only the low 32 bits, so first = 0x1_0000_0002 hashes like 2. equals
        // still tells them apart because it compares the full long.
        hashCode = (hashCode * 397) ^ (int) first;
        hashCode = (hashCode * 397) ^ (int) second;
        hashCode = (hashCode * 397) ^ (int) count;
        hashCode = (hashCode * 397) ^ (colors != null ? ArrayUtil.wrap(colors).hashCode() : 0);
        return hashCode;
    }
}
