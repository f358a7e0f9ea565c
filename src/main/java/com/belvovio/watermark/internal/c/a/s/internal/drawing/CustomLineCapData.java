/*
 * Value object made of eleven fields: flags, base cap, inset, start and end caps, join, miter
 * limit, width scale, two FloatPoint hot spots and an optional StyledPen. Setters fill the fields
 * one by one without validation, and only flags can be read back. isEqualTo compares every field,
 * hashCode folds the same fields in the same order, and toString prints flags, base cap and join
 * as enum names while the other numbers print raw.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawing;

import com.belvovio.watermark.internal.gdiplus.constants.CustomLineCapDataType;
import com.belvovio.watermark.internal.c.a.s.internal.constants.LineCapType;
import com.belvovio.watermark.internal.gdiplus.constants.LineJoinType;
import com.belvovio.watermark.internal.system.EnumHelper;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class CustomLineCapData extends EmptyBrush {

    /**
     * Equality and hashing use the raw number; only toString turns it into a CustomLineCapDataType
     * name.
     */
    private long flags;

    public final long getFlags() {
        return flags;
    }

    public final void setFlags(long value) {
        flags = value;
    }

    private long baseCap;

    public final void setBaseCap(long value) {
        baseCap = value;
    }

    private float baseInset;

    public final void setBaseInset(float value) {
        baseInset = value;
    }

    private long strokeStartCap;

    public final void setStrokeStartCap(long value) {
        strokeStartCap = value;
    }

    private long strokeEndCap;

    public final void setStrokeEndCap(long value) {
        strokeEndCap = value;
    }

    /**
     * Stored as an int, unlike the long cap fields; toString names it through LineJoinType.
     */
    private int strokeJoin;

    public final void setStrokeJoin(int value) {
        strokeJoin = value;
    }

    private float strokeMiterLimit;

    public final void setStrokeMiterLimit(float value) {
        strokeMiterLimit = value;
    }

    private float widthScale;

    public final void setWidthScale(float value) {
        widthScale = value;
    }

    private FloatPoint fillHotSpot;

    public final void setFillHotSpot(FloatPoint value) {
        fillHotSpot = value;
    }

    private FloatPoint strokeHotSpot;

    public final void setStrokeHotSpot(FloatPoint value) {
        strokeHotSpot = value;
    }

    private StyledPen optionalData;

    public final void setOptionalData(StyledPen value) {
        optionalData = value;
    }

    @Override
    public String toString() {
        // Placeholders {0} to {10} follow argument order; flags, baseCap and strokeJoin are
        // converted to enum names first, while strokeStartCap and strokeEndCap print as plain
        // numbers.
        return StringHelper.format("[CustomLineCapDataFlags: {0}, BaseCap: {1}, BaseInset: {2}, StrokeStartCap: {3}, " +
                        "StrokeEndCap: {4}, StrokeJoin: {5}, StrokeMiterLimit: {6}, WidthScale: {7}, FillHotSpot: " +
                        "{8}, StrokeHotSpot: {9}, OptionalData: {10}]",
                EnumHelper.nameOf(CustomLineCapDataType.class, flags),
                EnumHelper.nameOf(LineCapType.class, baseCap), baseInset, strokeStartCap,
                strokeEndCap, EnumHelper.nameOf(LineJoinType.class, strokeJoin), strokeMiterLimit, widthScale,
                fillHotSpot, strokeHotSpot, optionalData);
    }

    protected final boolean isEqualTo(CustomLineCapData other) {
        // Float fields go through FloatExtensions.areEqual instead of ==, and the three object
        // fields through ObjectHelper.equalsNullSafe; every one of the eleven comparisons must
        // hold.
        return flags == other.flags && baseCap == other.baseCap && FloatExtensions.areEqual(baseInset,
                other.baseInset) && strokeStartCap == other.strokeStartCap && strokeEndCap == other.strokeEndCap &&
                strokeJoin == other.strokeJoin && FloatExtensions.areEqual(strokeMiterLimit, other.strokeMiterLimit) &&
                FloatExtensions.areEqual(widthScale, other.widthScale) && ObjectHelper.equalsNullSafe(fillHotSpot,
                other.fillHotSpot) && ObjectHelper.equalsNullSafe(strokeHotSpot, other.strokeHotSpot) &&
                ObjectHelper.equalsNullSafe(optionalData, other.optionalData);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj)) return false;
        if (ObjectHelper.referenceEquals(this, obj)) return true;
        return ObjectHelper.typeOf(obj) == ObjectHelper.typeOf(this) && isEqualTo((CustomLineCapData) obj);
    }

    @Override
    public int hashCode() {
        // Folds the fields left to right as h = h * 397 ^ next, starting from flags, in int
        // arithmetic that wraps on overflow. Long fields are cast to int, keeping only their low
        // 32 bits, so a baseCap of 0x1_0000_0002 contributes 2. Floats are hashed through
        // FloatExtensions.hashOf. Each null object field contributes 0.
        return ((((((((((int) flags * 397 ^ (int) baseCap) * 397
                ^ FloatExtensions.hashOf(baseInset)) * 397 ^ (int) strokeStartCap) * 397
                ^ (int) strokeEndCap) * 397 ^ strokeJoin) * 397 ^ FloatExtensions.hashOf(strokeMiterLimit))
                * 397 ^ FloatExtensions.hashOf(widthScale)) * 397
                ^ (fillHotSpot != null ? fillHotSpot.hashCode() : 0)) * 397
                ^ (strokeHotSpot != null ? strokeHotSpot.hashCode() : 0)) * 397
                ^ (optionalData != null ? optionalData.hashCode() : 0);
    }
}
