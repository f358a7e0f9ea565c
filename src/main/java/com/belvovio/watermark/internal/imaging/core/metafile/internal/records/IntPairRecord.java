/*
 * Attaches one IntPair to FieldRecord's fields and makes it part of equality and hashing. The pair
 * is filled in through setPair after construction.
 */
package com.belvovio.watermark.internal.imaging.core.metafile.internal.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.c.a.s.internal.bitmap.IntPair;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

public class IntPairRecord extends FieldRecord {
    /**
     * Null until setPair runs. equalsFields and hashCode both accept null.
     */
    private IntPair pair;

    public IntPairRecord(EmfRecord record) {
        super(record);
    }


    public final void setPair(IntPair pair) {
        this.pair = pair;
    }

    protected final boolean equalsFields(IntPairRecord other) {
        // The inherited fields are compared first, then the pair is compared null-safely, so a
        // null pair equals only another null pair.
        return super.equalsFields(other) && ObjectHelper.equalsNullSafe(pair, other.pair);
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
        return equalsFields((IntPairRecord) obj);
    }

    @Override
    public int hashCode() {
        int hashCode = super.hashCode();
        // Builds on the inherited hash: (super * 397) ^ pairHash, where a null pair contributes 0.
        hashCode = (hashCode * 397) ^ (pair != null ? pair.hashCode() : 0);
        return hashCode;
    }
}
