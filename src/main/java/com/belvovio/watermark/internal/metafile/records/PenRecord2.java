/*
 * Style record holding one IntPair pen on top of the state passed up from a source record;
 * equality and hashing extend the superclass versions with that pen.
 */
package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

public class PenRecord2 extends AbstractStyleRecord {
    /**
     * Starts as a fresh IntPair from the constructor, so it is non-null unless the setter is given
     * null.
     */
    private com.belvovio.watermark.internal.c.a.s.internal.bitmap.IntPair pen;

    public PenRecord2(EmfRecord source) {
        super(source);
        // Runs after the superclass constructor, so nothing in the superclass state can set the
        // pen.
        pen = new com.belvovio.watermark.internal.c.a.s.internal.bitmap.IntPair();
    }

    public final void setPen(com.belvovio.watermark.internal.c.a.s.internal.bitmap.IntPair value) {
        pen = value;
    }

    protected final boolean isEqualTo(PenRecord2 obj) {
        return super.deepEquals(obj) && com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper.equalsNullSafe(pen, obj.pen);
    }

    @Override
    public boolean equals(Object obj) {
        if (com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }
        if (com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }
        if (com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper.typeOf(obj) != com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper.typeOf(this)) {
            return false;
        }
        return isEqualTo((PenRecord2) obj);
    }

    @Override
    public int hashCode() {
        // Combines as superHash * 397 ^ penHash, with 0 for a null pen.
        return super.hashCode() * 397 ^ (pen != null ? pen.hashCode() : 0);
    }
}
