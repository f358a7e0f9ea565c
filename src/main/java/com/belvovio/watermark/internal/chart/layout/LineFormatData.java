/*
 * Stores a full set of line settings as plain fields with defaults, plus a FillData for the fill.
 * copyFrom replaces every field from any LineFormatSource, copying the dash array into a new array
 * and the fill into the existing FillData. equals and isEqualTo compare the stored values field by
 * field.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.binary.CoreUtils;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;

public class LineFormatData implements LineFormatSource, FormatCopyable
{
    LineFormatData()
    {
        this.fill = new FillData();
    }

    /**
     * Created once in the constructor and kept; copyFrom changes its contents, never the
     * reference.
     */
    private FillData fill;

    /**
     * These defaults hold until copyFrom runs: width 0.75, cap and join styles 2, miter limit 10,
     * arrowhead widths and lengths 1, and everything else 0 or null.
     */
    private double width = 0.75;
    private byte dashStyle = 0;
    private float[] customDashPattern = null;
    private byte capStyle = 2;
    private byte style = 0;
    private byte alignment = 0;
    private byte joinStyle = 2;
    private float miterLimit = 10;
    private byte beginArrowheadStyle = 0;
    private byte endArrowheadStyle = 0;
    private byte beginArrowheadWidth = 1;
    private byte endArrowheadWidth = 1;
    private byte beginArrowheadLength = 1;
    private byte endArrowheadLength = 1;

    final void copyFrom(LineFormatSource z)
    {
        width = z.getWidth();
        dashStyle = z.getDashStyle();

        // A non-null pattern is copied into a new array of the same length, so later edits to the
        // source's array do not reach this one; a null pattern stays null.
        if (z.getCustomDashPattern() != null)
        {
            customDashPattern = new float[z.getCustomDashPattern().length];
            ArrayUtil.wrap(z.getCustomDashPattern()).copyTo(ArrayUtil.wrap(customDashPattern), z.getCustomDashPattern().length);
        }
        else
            customDashPattern = null;

        capStyle = z.getCapStyle();
        style = z.getStyle();
        alignment = z.getAlignment();
        joinStyle = z.getJoinStyle();
        miterLimit = z.getMiterLimit();
        beginArrowheadStyle = z.getBeginArrowheadStyle();
        endArrowheadStyle = z.getEndArrowheadStyle();
        beginArrowheadWidth = z.getBeginArrowheadWidth();
        endArrowheadWidth = z.getEndArrowheadWidth();
        beginArrowheadLength = z.getBeginArrowheadLength();
        endArrowheadLength = z.getEndArrowheadLength();

        // The fill is copied last, into the FillData this object already holds.
        fill.copyFrom(z.getFillFormat());
    }

    @Override
    public boolean equals(Object o)
    {
        // Only another LineFormatData can be equal; anything else gives false.
        if (TypeUtils.isType(o, LineFormatData.class))
            return isEqualTo((LineFormatSource) o);
        return false;
    }

    @Override
    public boolean isEqualTo(LineFormatSource other)
    {
        // other must be a LineFormatData or null: any other LineFormatSource fails the cast with
        // ClassCastException, and null returns false.
        LineFormatData otherLineFormatData = (LineFormatData) other;
        if (null == otherLineFormatData)
            return false;

        boolean fillEqual = fill.equals(otherLineFormatData.fill);

        // Width and miter limit are compared through doubleEquals and floatEquals rather than ==,
        // and the byte fields are compared directly.
        return fillEqual
                && CoreUtils.doubleEquals(width, otherLineFormatData.width)
                && alignment == otherLineFormatData.alignment
                && style == otherLineFormatData.style
                && joinStyle == otherLineFormatData.joinStyle
                && capStyle == otherLineFormatData.capStyle
                && CoreUtils.floatEquals(miterLimit, otherLineFormatData.miterLimit)
                && getBeginArrowheadStyle() == otherLineFormatData.getBeginArrowheadStyle()
                && getBeginArrowheadLength() == otherLineFormatData.getBeginArrowheadLength()
                && getBeginArrowheadWidth() == otherLineFormatData.getBeginArrowheadWidth()
                && getEndArrowheadStyle() == otherLineFormatData.getEndArrowheadStyle()
                && getEndArrowheadLength() == otherLineFormatData.getEndArrowheadLength()
                && getEndArrowheadWidth() == otherLineFormatData.getEndArrowheadWidth();
    }

    @Override
    public FillFormatInterface getFillFormat()
    {
        return fill;
    }

    @Override
    public double getWidth()
    {
        return width;
    }

    @Override
    public byte getDashStyle()
    {
        return dashStyle;
    }

    @Override
    public float[] getCustomDashPattern()
    {
        // The stored array itself is returned, so a caller that changes it changes this object.
        return customDashPattern;
    }

    @Override
    public byte getCapStyle()
    {
        return capStyle;
    }

    @Override
    public byte getStyle()
    {
        return style;
    }

    @Override
    public byte getAlignment()
    {
        return alignment;
    }

    @Override
    public byte getJoinStyle()
    {
        return joinStyle;
    }

    @Override
    public float getMiterLimit()
    {
        return miterLimit;
    }

    @Override
    public byte getBeginArrowheadStyle()
    {
        return beginArrowheadStyle;
    }

    @Override
    public byte getEndArrowheadStyle()
    {
        return endArrowheadStyle;
    }

    @Override
    public byte getBeginArrowheadWidth()
    {
        return beginArrowheadWidth;
    }

    @Override
    public byte getEndArrowheadWidth()
    {
        return endArrowheadWidth;
    }

    @Override
    public byte getBeginArrowheadLength()
    {
        return beginArrowheadLength;
    }

    @Override
    public byte getEndArrowheadLength()
    {
        return endArrowheadLength;
    }

    @Override
    public int hashCode()
    {
        return 23456;
    }
}
