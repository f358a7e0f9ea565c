/*
 * Holds brush settings: raw flag and wrap-mode codes, a center color and point, surrounding colors
 * with a declared count, boundary data and optional settings. Setters fill the fields, and then
 * equals, hashCode and toString read all eight of them. The flag and wrap-mode codes stay raw
 * longs and are turned into enum names only for text. The declared count, not the array, decides
 * whether the surrounding colors are reported as empty.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawing;

import com.belvovio.watermark.internal.c.a.s.internal.constants.BrushDataFlags;
import com.belvovio.watermark.internal.gdiplus.constants.WrapMode;
import com.belvovio.watermark.internal.encoding.TextBuilder;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.system.EnumHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.c.a.s.internal.common.ArrayEquality;

public class BrushData2 extends MetafileRecordBase {
    /**
     * This is a raw code; toString looks up its BrushDataFlags name through EnumHelper.
     */
    private long brushDataFlags;
    private long wrapMode;
    private Color2 centerColor;
    private FloatPoint centerPoint;
    /**
     * getSurroundingColors uses this count to choose between an empty array and the stored one.
     */
    private long surroundingColorCount;
    private Color2[] surroundingColors;
    private SizeBase boundaryData;
    private BrushSettings optionalData;

    public final long getBrushDataFlags() {
        return this.brushDataFlags;
    }

    public final void setBrushDataFlags(long value) {
        this.brushDataFlags = value;
    }

    public final void setWrapMode(long value) {
        this.wrapMode = value;
    }

    public final void setCenterColor(Color2 value) {
        this.centerColor = value;
    }

    public final void setCenterPoint(FloatPoint value) {
        this.centerPoint = value;
    }

    public final long getSurroundingColorCount() {
        return this.surroundingColorCount;
    }

    public final void setSurroundingColorCount(long value) {
        this.surroundingColorCount = value;
    }

    // Empty when the record declares no surrounding colors.
    public final Color2[] getSurroundingColors() {
        // For a nonzero count, the stored array reference is returned as it is. Callers then share
        // that array with this object, whatever its length.
        return this.surroundingColorCount == 0 ? new Color2[0] : this.surroundingColors;
    }

    public final void setSurroundingColors(Color2[] value) {
        this.surroundingColors = value;
    }

    public final void setBoundaryData(SizeBase value) {
        this.boundaryData = value;
    }

    public final void setOptionalData(BrushSettings value) {
        this.optionalData = value;
    }

    public String toString() {
        TextBuilder colorsText = new TextBuilder();

        // Because the getter is used, a zero count prints empty brackets even if an array is
        // stored. For a nonzero count, the array and each of its elements must be non-null, since
        // toString is called on every element.
        Color2[] colorArray = getSurroundingColors();
        for (int i = 0, j = colorArray.length; i < j; i++) {
            Color2 color = colorArray[i];
            colorsText.append(StringHelper.concatAll(new String[]{color.toString(), ", "}));
        }

        Object[] args = new Object[8];
        args[0] = EnumHelper.getName(BrushDataFlags.class, this.brushDataFlags);
        args[1] = EnumHelper.getName(WrapMode.class, this.wrapMode);
        args[2] = this.centerColor;
        args[3] = this.centerPoint;
        args[4] = Long.valueOf(this.surroundingColorCount);
        args[5] = colorsText;
        args[6] = this.boundaryData;
        args[7] = this.optionalData;
        // The eight arguments fill placeholders {0} to {7} in field order, and null fields are
        // passed to the formatter unchanged.
        return StringHelper.format("BrushDataFlags: {0}, WrapMode: {1}, CenterColor: {2}, CenterPointF: {3}, SurroundingColorCount: {4}, SurroundingColor: [{5}], BoundaryData: {6}, OptionalData: {7}", args);
    }

    protected final boolean isEqualTo(BrushData2 value) {
        // Equality reads the raw surroundingColors field rather than the getter. With a zero
        // count, two records whose stored arrays differ are unequal even though both report no
        // colors.
        return (this.brushDataFlags == value.brushDataFlags) && (this.wrapMode == value.wrapMode) && (ObjectHelper.areEqual(this.centerColor, value.centerColor)) && (ObjectHelper.areEqual(this.centerPoint, value.centerPoint)) && (this.surroundingColorCount == value.surroundingColorCount) && (ArrayEquality.arraysEqual(this.surroundingColors, value.surroundingColors)) && (ObjectHelper.areEqual(this.boundaryData, value.boundaryData)) && (ObjectHelper.areEqual(this.optionalData, value.optionalData));
    }

    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj)) return false;
        if (ObjectHelper.referenceEquals(this, obj)) return true;
        // Only the exact same runtime class can be equal.
        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this))
            return false;
        return isEqualTo((BrushData2) obj);
    }

    public int hashCode() {
        // Fields are folded in the same order as in isEqualTo, each step computing i * 397 ^ next,
        // and long fields keep their low 32 bits. For example, flags 1 and wrap mode 2 give 1 *
        // 397 ^ 2 = 399.
        int i = (int) this.brushDataFlags;
        i = i * 397 ^ (int) this.wrapMode;
        i = i * 397 ^ (this.centerColor != null ? this.centerColor.hashCode() : 0);
        i = i * 397 ^ (this.centerPoint != null ? this.centerPoint.hashCode() : 0);
        i = i * 397 ^ (int) this.surroundingColorCount;
        i = i * 397 ^ (this.surroundingColors != null ? ArrayUtil.wrap(this.surroundingColors).hashCode() : 0);
        i = i * 397 ^ (this.boundaryData != null ? this.boundaryData.hashCode() : 0);
        return i * 397 ^ (this.optionalData != null ? this.optionalData.hashCode() : 0);
    }
}
