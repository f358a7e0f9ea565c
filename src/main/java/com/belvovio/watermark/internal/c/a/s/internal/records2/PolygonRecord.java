/*
 * Holds a record whose payload is an array of IntRectangle entries, plus two views decoded from
 * the header flags. Equality joins the base record comparison with an ArrayEquality comparison of
 * the array. hashCode mixes the base hash with the hash of the wrapped array.
 */
package com.belvovio.watermark.internal.c.a.s.internal.records2;

import com.belvovio.watermark.internal.c.a.s.internal.common.ArrayEquality;
import com.belvovio.watermark.internal.drawing.IntRectangle;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

public class PolygonRecord extends ObjectRecord {

    private IntRectangle[] pathPoints;

    public PolygonRecord(BaseRecord record) {
        super(record);
    }

    /**
     * Tests the 0x80 bit: flags 0x0085 give true, and 0x0005 give false.
     */
    public final boolean isCompressed() {
        return (this.getFlags() & 0x80) > 0;
    }

    /**
     * Low 15 bits of the flags, so flags 0x8085 yield 0x0085.
     */
    public final short getObjectId() {
        return (short) (this.getFlags() & 0x7fff);
    }

    public final IntRectangle[] getPathPoints() {
        return pathPoints;
    }

    /**
     * Stores the caller's array reference itself; null is allowed and hashes as 0.
     */
    public final void setPathPoints(IntRectangle[] value) {
        pathPoints = value;
    }

    protected final boolean isEqualTo(PolygonRecord other) {
        return super.equalsBaseRecord(other) && ArrayEquality.arrayEquals(this.getPathPoints(), other.getPathPoints());
    }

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
        return this.isEqualTo((PolygonRecord) obj);
    }

    public int hashCode() {
        // Parsed as (super.hashCode() * 397) ^ arrayHash.
        return super.hashCode() * 397 ^ ((this.getPathPoints() != null) ? ArrayUtil.wrap(this.getPathPoints()).hashCode() : 0);
    }
}
