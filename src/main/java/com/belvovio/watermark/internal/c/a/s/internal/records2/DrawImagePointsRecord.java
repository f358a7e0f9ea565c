/*
 * Describes a draw-image-at-points record: the image attributes id, the source unit and rectangle,
 * and a counted array of destination points. The compressed, effect and relative flags and the
 * object id are not stored separately but are read from the inherited flags on each call. Equality
 * and hashing cover only the five stored fields, so two records that differ only in flags compare
 * equal.
 */
package com.belvovio.watermark.internal.c.a.s.internal.records2;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.PointBase;
import com.belvovio.watermark.internal.c.a.s.internal.common.ArrayEquality;
import com.belvovio.watermark.internal.gdiplus.constants.UnitType;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.system.EnumHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.encoding.TextBuilder;

public class DrawImagePointsRecord extends ObjectRecord4 {

    private long imageAttributesId;
    private int srcUnit;
    private FloatRectangle srcRect;
    /**
     * Kept apart from points.length, and nothing here makes the two agree.
     */
    private long count;
    private PointBase[] points;

    public DrawImagePointsRecord() {
        setType((short) 0x401B);
    }

    public DrawImagePointsRecord(BaseRecord record) {
        super(record);
    }

    public final boolean isCompressed() {
        return testFlag(14);
    }

    /**
     * The object id comes from the flags byte rather than from a field of its own.
     */
    public final byte getObjectId() {
        return getFlagsByte();
    }

    public final boolean isApplyingAnEffect() {
        return testFlag(13);
    }

    public final boolean isRelative() {
        return testFlag(11);
    }

    public final long getImageAttributesId() {
        return imageAttributesId;
    }

    public final void setImageAttributesId(long value) {
        imageAttributesId = value;
    }

    /**
     * Stored as a raw int; toString shows it as a UnitType name through EnumHelper.
     */
    public final int getSrcUnit() {
        return srcUnit;
    }

    public final void setSrcUnit(int value) {
        srcUnit = value;
    }

    public final FloatRectangle getSrcRect() {
        return srcRect;
    }

    public final void setSrcRect(FloatRectangle value) {
        srcRect = value;
    }

    public final long getCount() {
        return count;
    }

    public final void setCount(long value) {
        count = value;
    }

    public final PointBase[] getPoints() {
        return points;
    }

    public final void setPoints(PointBase[] value) {
        points = value;
    }

    @Override
    public String toString() {
        TextBuilder builder = new TextBuilder();
        builder.appendText("[");
        // Each point gets a trailing comma and space, e.g. [p1, p2, ], and a null array throws
        // here, so set the points before printing.
        for (PointBase pointBase : getPoints()) {
            builder.appendValue(pointBase);
            builder.appendText(", ");
        }
        builder.appendText("]");

        return StringHelper.format("{0}, Compressed: {1}, ObjectId: {2}, ApplyingAnEffect: {3}, Relative: {4}, ImageAttributesId: {5}, SrcUnit: {6}, SrcRect: {7}, Count: {8}, PointData: {9}",
                super.toString(),
                isCompressed(),
                getObjectId(),
                isApplyingAnEffect(),
                isRelative(),
                getImageAttributesId(),
                EnumHelper.toEnumName(UnitType.class, getSrcUnit()),
                getSrcRect(),
                getCount(),
                builder);
    }

    protected final boolean equalsRecord(DrawImagePointsRecord other) {
        // Calls no parent equality check, so inherited state plays no part; the rectangle is
        // compared null-safely and the points element by element.
        return getImageAttributesId() == other.getImageAttributesId() &&
                getSrcUnit() == other.getSrcUnit() &&
                ObjectHelper.equalsNullSafe(getSrcRect(), other.getSrcRect()) &&
                getCount() == other.getCount() &&
                ArrayEquality.arrayEquals(getPoints(), other.getPoints());
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj))
        {
            return false;
        }

        if (ObjectHelper.referenceEquals(this, obj))
        {
            return true;
        }

        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this))
        {
            return false;
        }

        return equalsRecord((DrawImagePointsRecord)obj);
    }

    @Override
    public int hashCode() {
        // The (int) casts keep only the low 32 bits of the long fields, e.g. ids 1 and 4294967297
        // both start the hash at 1; equals still tells them apart.
        int hashCode = (int) getImageAttributesId();
        hashCode = (hashCode * 397) ^ getSrcUnit();
        hashCode = (hashCode * 397) ^ (getSrcRect() != null ? getSrcRect().hashCode() : 0);
        hashCode = (hashCode * 397) ^ (int) getCount();
        hashCode = (hashCode * 397) ^ (getPoints() != null ? ArrayUtil.wrap(getPoints()).hashCode() : 0);
        return hashCode;
    }
}
