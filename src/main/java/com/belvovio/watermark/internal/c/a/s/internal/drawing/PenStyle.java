/*
 * Holds the optional style settings of a pen: transform, caps, join, miter limit, dash settings,
 * alignment, compound line data and custom cap data. Each setter stores its value unchecked. The
 * fields are read back only by toString, isStyleEqual and hashCode. toString names the integer
 * codes through EnumHelper lookups against the matching constant classes. equals and hashCode walk
 * all thirteen fields in the same order, so objects that compare equal also hash alike.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawing;

import com.belvovio.watermark.internal.gdiplus.constants.DashedLineCapType;
import com.belvovio.watermark.internal.c.a.s.internal.constants.LineCapType;
import com.belvovio.watermark.internal.gdiplus.constants.LineJoinType;
import com.belvovio.watermark.internal.c.a.s.internal.constants.LineStyle;
import com.belvovio.watermark.internal.gdiplus.constants.PenAlignment;
import com.belvovio.watermark.internal.system.EnumHelper;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/// <summary>
/// Pen style object
/// </summary>
public class PenStyle extends ObjectBase {

    public final void setTransformMatrix(TransformMatrix value) {
        transformMatrix = value;
    }

    public final void setStartCap(long value) {
        startCap = value;
    }

    public final void setEndCap(long value) {
        endCap = value;
    }

    public final void setJoin(int value) {
        join = value;
    }

    public final void setMiterLimit(float value) {
        miterLimit = value;
    }

    public final void setLineStyle(int value) {
        lineStyle = value;
    }

    public final void setDashedLineCapType(int value) {
        dashedLineCapType = value;
    }

    public final void setDashOffset(float value) {
        dashOffset = value;
    }

    public final void setDashedLineData(DashedLineData value) {
        dashedLineData = value;
    }

    public final void setPenAlignment(int value) {
        penAlignment = value;
    }

    public final void setCompoundLineData(CompoundLineData value) {
        compoundLineData = value;
    }

    public final void setCustomStartCapData(ObjectReference value) {
        customStartCapData = value;
    }

    public final void setCustomEndCapData(CustomEndCapInfo value) {
        customEndCapData = value;
    }

    private TransformMatrix transformMatrix;
    /**
     * The caps are longs, unlike the other int codes. toString names both caps through
     * LineCapType, and hashCode casts them to int.
     */
    private long startCap;
    private long endCap;
    private int join;
    /**
     * This and dashOffset are the two float fields. Both are compared and hashed through
     * FloatExtensions instead of == and plain float hashing.
     */
    private float miterLimit;
    private int lineStyle;
    private int dashedLineCapType;
    private float dashOffset;
    private DashedLineData dashedLineData;
    private int penAlignment;
    private CompoundLineData compoundLineData;
    /**
     * The two custom cap fields have different types: the start cap is an ObjectReference and the
     * end cap a CustomEndCapInfo. Both stay null until their setters are called.
     */
    private ObjectReference customStartCapData;
    private CustomEndCapInfo customEndCapData;

    @Override
    public String toString() {
        // Integer codes are printed by name through EnumHelper. The matrix, the floats and the
        // nested data objects are passed to the format as they are.
        return StringHelper.format("TransformMatrix: {0}, StartCap: {1}, EndCap: {2}, Join: {3}, MiterLimit: {4}, " +
                        "LineStyle: {5}, DashedLineCapType: {6}, DashOffset: {7}, DashedLineData: {8}, PenAlignment: {9}, " +
                        "CompoundLineData: {10}, CustomStartCapData: {11}, CustomEndCapData: {12}",
                transformMatrix,
                EnumHelper.nameOf(LineCapType.class, startCap),
                EnumHelper.nameOf(LineCapType.class, endCap), EnumHelper.nameOf(LineJoinType.class, join), miterLimit,
                EnumHelper.nameOf(LineStyle.class, lineStyle),
                EnumHelper.nameOf(DashedLineCapType.class, dashedLineCapType), dashOffset, dashedLineData,
                EnumHelper.nameOf(PenAlignment.class, penAlignment),
                compoundLineData,
                customStartCapData,
                customEndCapData);
    }

    /**
     * The checks short-circuit from the transform down to the custom end cap. The object fields go
     * through ObjectHelper.equalsNullSafe and the floats through FloatExtensions. The argument
     * must be non-null, since its fields are read directly.
     */
    protected final boolean isStyleEqual(PenStyle style) {
        return ObjectHelper.equalsNullSafe(this.transformMatrix, style.transformMatrix) &&
                this.startCap == style.startCap && this.endCap == style.endCap &&
                this.join == style.join && FloatExtensions.equals(this.miterLimit, style.miterLimit) &&
                this.lineStyle == style.lineStyle && this.dashedLineCapType == style.dashedLineCapType &&
                FloatExtensions.equals(this.dashOffset, style.dashOffset) && ObjectHelper.equalsNullSafe(this.dashedLineData, style.dashedLineData) &&
                this.penAlignment == style.penAlignment &&
                ObjectHelper.equalsNullSafe(this.compoundLineData, style.compoundLineData) &&
                ObjectHelper.equalsNullSafe(this.customStartCapData, style.customStartCapData) &&
                ObjectHelper.equalsNullSafe(this.customEndCapData, style.customEndCapData);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }

        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }

        // Requires the exact same type, so a subclass never equals a plain PenStyle, and the cast
        // below cannot fail.
        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this)) {
            return false;
        }

        return this.isStyleEqual((PenStyle) obj);
    }

    @Override
    public int hashCode() {
        // The running hash starts from the transform, or 0 when it is null. Each of the twelve
        // remaining fields is then folded in as hash*397 ^ field, in the order isStyleEqual
        // compares them.
        int hashCode = (this.transformMatrix != null ? this.transformMatrix.hashCode() : 0);
        // Casting the long cap to int drops its upper 32 bits. Caps 5L and 0x100000005L therefore
        // hash alike but still compare unequal.
        hashCode = (hashCode * 397) ^ (int) this.startCap;
        hashCode = (hashCode * 397) ^ (int) this.endCap;
        hashCode = (hashCode * 397) ^ this.join;
        hashCode = (hashCode * 397) ^ FloatExtensions.hashCode(this.miterLimit);
        hashCode = (hashCode * 397) ^ this.lineStyle;
        hashCode = (hashCode * 397) ^ this.dashedLineCapType;
        hashCode = (hashCode * 397) ^ FloatExtensions.hashCode(this.dashOffset);
        hashCode = (hashCode * 397) ^ (this.dashedLineData != null ? this.dashedLineData.hashCode() : 0);
        hashCode = (hashCode * 397) ^ this.penAlignment;
        hashCode = (hashCode * 397) ^ (this.compoundLineData != null ? this.compoundLineData.hashCode() : 0);
        hashCode = (hashCode * 397) ^ (this.customStartCapData != null ? this.customStartCapData.hashCode() : 0);
        hashCode = (hashCode * 397) ^ (this.customEndCapData != null ? this.customEndCapData.hashCode() : 0);
        return hashCode;
    }
}
