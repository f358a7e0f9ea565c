/*
 * Pairs an IntPair with a Color2 on the EmfAbstractObjectRecord base rather than on FieldRecord.
 * Both members are set after construction and may be null. Equality needs matching
 * ObjectHelper.typeOf types, equal inherited fields, and a null-safe match of the pair and then
 * the color. The hash mixes the same members in that order.
 */
package com.belvovio.watermark.internal.imaging.core.metafile.internal.records;

import com.belvovio.watermark.internal.metafile.records.EmfAbstractObjectRecord;
import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.c.a.s.internal.bitmap.Color2;
import com.belvovio.watermark.internal.c.a.s.internal.bitmap.IntPair;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

public class IntPairColorRecord extends EmfAbstractObjectRecord {
    /**
     * Null until setPair runs. A null pair matches only another null pair.
     */
    private IntPair pair;
    private Color2 color;

    public IntPairColorRecord(EmfRecord record) {
        super(record);
    }


    public final void setPair(IntPair pair) {
        this.pair = pair;
    }

    public final void setColor(Color2 color) {
        this.color = color;
    }

    protected final boolean equalsFields(IntPairColorRecord other) {
        // The pair is checked before the color, and && stops at the first mismatch.
        return super.equalsFields(other) && ObjectHelper.equalsNullSafe(pair, other.pair) && ObjectHelper.equalsNullSafe(color, other.color);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }
        // The types must match as reported by ObjectHelper.typeOf, which is what lets the cast
        // below succeed.
        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this)) {
            return false;
        }
        return equalsFields((IntPairColorRecord) obj);
    }

    @Override
    public int hashCode() {
        int hashCode = super.hashCode();
        // Each step multiplies the running hash by 397 before XORing in the next member, so the
        // order of pair and color matters. A null member adds 0.
        hashCode = (hashCode * 397) ^ (pair != null ? pair.hashCode() : 0);
        hashCode = (hashCode * 397) ^ (color != null ? color.hashCode() : 0);
        return hashCode;
    }
}
