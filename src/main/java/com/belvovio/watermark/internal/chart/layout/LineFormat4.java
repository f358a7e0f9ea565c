/*
 * Holds a mutable set of line properties plus a fill. For width, miter limit and the byte fields,
 * -1 or NaN marks a property as not set. Each setter and assign path bumps a private change
 * counter, and getVersion combines it with the fill's own version so a caller can notice changes
 * to either. Values can be compared with isSameFormat, copied from another ArrowLineFormat, or
 * taken from a resolved LineFormatSource. A shared EMPTY instance has no owner and a fill built
 * around itself.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.binary.CoreUtils;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.DoubleExtensions;
import com.belvovio.watermark.internal.system.EnumBase;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.CompoundLineType;

class LineFormat4 implements ColorProperties, ArrowLineFormat
{
    /**
     * NaN means no width has been set; isFormatNotDefined relies on this.
     */
    private double width;
    private byte dashStyle;
    /**
     * Explicit dash pattern. Storing a non-null pattern through the setter also sets dashStyle to
     * 11.
     */
    private float[] customDashPattern;
    private byte capStyle;
    private byte style;
    private byte alignment;
    private byte joinStyle;
    private float miterLimit;
    private byte beginArrowheadStyle;
    private byte endArrowheadStyle;
    private byte beginArrowheadWidth;
    private byte endArrowheadWidth;
    private byte beginArrowheadLength;
    private byte endArrowheadLength;
    /**
     * Fill of the line. Its version is folded into getVersion, and its fill type takes part in
     * isFormatNotDefined.
     */
    private DocumentHost fillFormat;
    private CellCollection owner;
    /**
     * Counts changes made through setters, assignFrom and assignFromFormat. It is only ever
     * incremented.
     */
    private long version;

    LineFormat4(CellCollection owner, DocumentHost data)
    {
        setup(owner, data);
    }

    /**
     * Used only to build EMPTY: there is no owner, and a DocumentHost is created around this
     * instance.
     */
    private LineFormat4()
    {
        setup(null, new DocumentHost(this));
    }

    /**
     * Resets every property to its unset marker: -1 for the bytes, NaN for width and miter limit,
     * null for the pattern.
     */
    private void setup(CellCollection owner, DocumentHost data)
    {
        this.owner = owner;
        fillFormat = data;
        width = Double.NaN;
        dashStyle = -1;
        customDashPattern = null;
        capStyle = -1;
        style = -1;
        alignment = -1;
        joinStyle = -1;
        miterLimit = Float.NaN;
        beginArrowheadStyle = -1;
        endArrowheadStyle = -1;
        beginArrowheadWidth = -1;
        endArrowheadWidth = -1;
        beginArrowheadLength = -1;
        endArrowheadLength = -1;
    }

    @Override
    public final boolean isFormatNotDefined()
    {
        // True only when the fill type and every listed property still hold their unset marker.
        // customDashPattern is not checked itself. Setting it through the setter changes dashStyle
        // to 11, which is checked.
        return fillFormat.getFillType() == -1
                && DoubleExtensions.isNaN(width) && alignment == -1 && style == -1 && joinStyle == -1
                && capStyle == -1 && dashStyle == -1
                && FloatExtensions.isNaN(miterLimit)
                && beginArrowheadStyle == -1 && beginArrowheadLength == -1 && endArrowheadStyle == -1
                && beginArrowheadWidth == -1 && endArrowheadLength == -1 && endArrowheadWidth == -1;
    }

    @Override
    public final MutableFillFormat getFill()
    {
        return fillFormat;
    }

    @Override
    public final double getWidth()
    {
        return width;
    }

    @Override
    public final void setWidth(double value)
    {
        // The value goes through CoreUtils.clampDouble with bounds 0 and 4096 before it is stored.
        width = CoreUtils.clampDouble(value, 0.0, 4096.0);
        markChanged();
    }

    @Override
    public final byte getDashStyle()
    {
        return dashStyle;
    }

    @Override
    public final void setDashStyle(byte value)
    {
        dashStyle = value;
        markChanged();
    }

    @Override
    public final float[] getCustomDashPattern()
    {
        return customDashPattern;
    }

    @Override
    public final void setCustomDashPattern(float[] value)
    {
        customDashPattern = value;
        // Passing null clears the pattern but leaves dashStyle as it was.
        if (value != null) dashStyle = 11;
        markChanged();
    }

    @Override
    public final byte getCapStyle()
    {
        return capStyle;
    }

    @Override
    public final void setCapStyle(byte value)
    {
        capStyle = value;
        markChanged();
    }

    @Override
    public final byte getStyle()
    {
        return style;
    }

    @Override
    public final void setStyle(byte value)
    {
        style = value;
        markChanged();
    }

    @Override
    public final byte getAlignment()
    {
        return alignment;
    }

    @Override
    public final void setAlignment(byte value)
    {
        alignment = value;
        markChanged();
    }

    @Override
    public final byte getJoinStyle()
    {
        return joinStyle;
    }

    @Override
    public final void setJoinStyle(byte value)
    {
        joinStyle = value;
        markChanged();
    }

    @Override
    public final float getMiterLimit()
    {
        return miterLimit;
    }

    @Override
    public final void setMiterLimit(float value)
    {
        miterLimit = value;
        markChanged();
    }

    @Override
    public final byte getBeginArrowheadStyle()
    {
        return beginArrowheadStyle;
    }

    @Override
    public final void setBeginArrowheadStyle(byte value)
    {
        beginArrowheadStyle = value;
        markChanged();
    }

    @Override
    public final byte getEndArrowheadStyle()
    {
        return endArrowheadStyle;
    }

    @Override
    public final void setEndArrowheadStyle(byte value)
    {
        endArrowheadStyle = value;
        markChanged();
    }

    @Override
    public final byte getBeginArrowheadWidth()
    {
        return beginArrowheadWidth;
    }

    @Override
    public final void setBeginArrowheadWidth(byte value)
    {
        beginArrowheadWidth = value;
        markChanged();
    }

    @Override
    public final byte getEndArrowheadWidth()
    {
        return endArrowheadWidth;
    }

    @Override
    public final void setEndArrowheadWidth(byte value)
    {
        endArrowheadWidth = value;
        markChanged();
    }

    @Override
    public final byte getBeginArrowheadLength()
    {
        return beginArrowheadLength;
    }

    @Override
    public final void setBeginArrowheadLength(byte value)
    {
        beginArrowheadLength = value;
        markChanged();
    }

    @Override
    public final byte getEndArrowheadLength()
    {
        return endArrowheadLength;
    }

    @Override
    public final void setEndArrowheadLength(byte value)
    {
        endArrowheadLength = value;
        markChanged();
    }

    @Override
    public final boolean isSameFormat(ArrowLineFormat arrowLineFormat)
    {
        // Compares fill, width, alignment, style, join, cap, miter limit and the six arrowhead
        // fields. Dash style and custom dash pattern are not part of this comparison. Width and
        // miter limit go through CoreUtils helpers instead of ==.
        if (arrowLineFormat == null) return false;
        else
            return fillFormat.equals(arrowLineFormat.getFill())
                    && CoreUtils.doubleEquals(width, arrowLineFormat.getWidth())
                    && alignment == arrowLineFormat.getAlignment()
                    && style == arrowLineFormat.getStyle()
                    && joinStyle == arrowLineFormat.getJoinStyle()
                    && capStyle == arrowLineFormat.getCapStyle()
                    && CoreUtils.floatEquals(miterLimit, arrowLineFormat.getMiterLimit())
                    && beginArrowheadStyle == arrowLineFormat.getBeginArrowheadStyle()
                    && beginArrowheadLength == arrowLineFormat.getBeginArrowheadLength()
                    && beginArrowheadWidth == arrowLineFormat.getBeginArrowheadWidth()
                    && endArrowheadStyle == arrowLineFormat.getEndArrowheadStyle()
                    && endArrowheadLength == arrowLineFormat.getEndArrowheadLength()
                    && endArrowheadWidth == arrowLineFormat.getEndArrowheadWidth();
    }

    final void assignFrom(ArrowLineFormat area)
    {
        // Copying and the version bump happen only when the formats differ. Assigning an equal
        // format leaves getVersion unchanged.
        if (!isSameFormat(area))
        {
            copyFrom(area);
            markChanged();
        }
    }

    /**
     * Copies the scalar properties and assigns the fill. It does not call markChanged, so a caller
     * that needs a new version must bump it, as assignFrom does. customDashPattern is not copied
     * here.
     */
    final void copyFrom(ArrowLineFormat source)
    {
        dashStyle = source.getDashStyle();
        width = source.getWidth();
        capStyle = source.getCapStyle();
        style = source.getStyle();
        alignment = source.getAlignment();
        joinStyle = source.getJoinStyle();
        miterLimit = source.getMiterLimit();
        beginArrowheadStyle = source.getBeginArrowheadStyle();
        endArrowheadStyle = source.getEndArrowheadStyle();
        beginArrowheadWidth = source.getBeginArrowheadWidth();
        endArrowheadWidth = source.getEndArrowheadWidth();
        beginArrowheadLength = source.getBeginArrowheadLength();
        endArrowheadLength = source.getEndArrowheadLength();
        fillFormat.assign(source.getFill());
    }

    /**
     * Takes values from a resolved LineFormatSource, using assignResolved for the fill. It always
     * bumps the version, even when nothing differs.
     */
    final void assignFromFormat(LineFormatSource background)
    {
        dashStyle = background.getDashStyle();
        width = background.getWidth();
        capStyle = background.getCapStyle();
        style = background.getStyle();
        alignment = background.getAlignment();
        joinStyle = background.getJoinStyle();
        miterLimit = background.getMiterLimit();
        beginArrowheadStyle = background.getBeginArrowheadStyle();
        endArrowheadStyle = background.getEndArrowheadStyle();
        beginArrowheadWidth = background.getBeginArrowheadWidth();
        endArrowheadWidth = background.getEndArrowheadWidth();
        beginArrowheadLength = background.getBeginArrowheadLength();
        endArrowheadLength = background.getEndArrowheadLength();
        fillFormat.assignResolved(background.getFillFormat());
        markChanged();
    }

    @Override
    public final long getVersion()
    {
        // Adds the local change counter to the fill's version. Each part and the sum are passed
        // through TypeUtils.toUInt32, so a change on either side gives a new value.
        return TypeUtils.toUInt32(TypeUtils.toUInt32(version, 10) + TypeUtils.toUInt32(fillFormat.getVersion(), 10), 10);
    }

    private void markChanged()
    {
        version++;
    }

    @Override
    public final CellCollection getOwner()
    {
        return owner;
    }

    /**
     * Shared instance built with the private constructor, starting with every line property unset.
     * Any change made to it is seen by every user of EMPTY.
     */
    final static LineFormat4 EMPTY = new LineFormat4();

    @Override
    public boolean equals(Object object)
    {
        // Only another LineFormat4 can be equal. Anything castOrNull does not turn into one
        // compares unequal.
        LineFormat4 other = TypeUtils.castOrNull(object, LineFormat4.class);
        if (other == null) return false;
        else return isSameFormat(other);
    }

    @Override
    public int hashCode()
    {
        // Uses the identity hash from Object, while equals compares property values.
        return super.hashCode();
    }

    @Override
    public String toString()
    {
        // Gives e.g. "LineFormat: " followed by the CompoundLineType name of style, then ", width
        // " and the width as text.
        return StringHelper.concatAll("LineFormat: ", EnumBase.getName(CompoundLineType.class, style),
                ", width ", DoubleExtensions.toText(width));
    }
}
