/*
 * A comment record with an X and a Y offset and an array of Base entries, whose data size is
 * copied from the source record on construction.
 */
package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.c.a.s.internal.common.ArrayEquality;
import com.belvovio.watermark.internal.c.a.s.internal.common2.Base;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

/**
 * Represents base class for offset-entries EMF records.
 */
public class OffsetEntriesRecord extends CommentRecord {
    private long offsetX;
    private long offsetY;
    /**
     * Compared element by element in equals; a null array contributes 0 to the hash.
     */
    private Base[] entries;

    public OffsetEntriesRecord(CommentRecord record) {
        super(record);

        setDataSize(record.getDataSize());
    }

    public final void setOffsetX(long value) {
        offsetX = value;
    }

    public final void setOffsetY(long value) {
        offsetY = value;
    }

    protected final boolean equalsFields(OffsetEntriesRecord rec) {
        // Compares base fields with isEqualTo, then both offsets as full longs, then the entries
        // via ArrayEquality.
        return super.isEqualTo(rec)
                && offsetX == rec.offsetX
                && offsetY == rec.offsetY
                && ArrayEquality.arrayEquals(entries, rec.entries);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj))
            return false;
        if (ObjectHelper.referenceEquals(this, obj))
            return true;
        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this))
            return false;
        return equalsFields((OffsetEntriesRecord) obj);
    }

    @Override
    public int hashCode() {
        // Nests the usual multiply-and-XOR step three times, as ((base * 397 ^ x) * 397 ^ y) * 397
        // ^ entriesHash, with each offset truncated to its low 32 bits.
        return ((super.hashCode() * 397 ^ (int) offsetX) * 397 ^ (int) offsetY) * 397 ^ (entries != null ? ArrayUtil.wrap(entries).hashCode() : 0);
    }
}
