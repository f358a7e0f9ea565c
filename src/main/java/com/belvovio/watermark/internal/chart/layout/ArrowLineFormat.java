package com.belvovio.watermark.internal.chart.layout;

/**
 * The line format of a shape or chart element (a:ln, ECMA-376 Part 1, 20.1.2.2.24): its width
 * (@w), compound style (@cmpd), cap (@cap) and alignment (@algn), its dash (a:prstDash or
 * a:custDash), join and miter limit (a:round, a:bevel, a:miter/@lim), the arrowheads at its
 * start and end (a:headEnd, a:tailEnd: type, width, length) and its fill.
 */
interface ArrowLineFormat
{
    double getWidth();

    void setWidth(double value);

    byte getStyle();

    void setStyle(byte value);

    byte getCapStyle();

    void setCapStyle(byte value);

    byte getAlignment();

    void setAlignment(byte value);

    byte getDashStyle();

    void setDashStyle(byte value);

    float[] getCustomDashPattern();

    void setCustomDashPattern(float[] value);

    byte getJoinStyle();

    void setJoinStyle(byte value);

    float getMiterLimit();

    void setMiterLimit(float value);

    byte getBeginArrowheadStyle();

    void setBeginArrowheadStyle(byte value);

    byte getBeginArrowheadWidth();

    void setBeginArrowheadWidth(byte value);

    byte getBeginArrowheadLength();

    void setBeginArrowheadLength(byte value);

    byte getEndArrowheadStyle();

    void setEndArrowheadStyle(byte value);

    byte getEndArrowheadWidth();

    void setEndArrowheadWidth(byte value);

    byte getEndArrowheadLength();

    void setEndArrowheadLength(byte value);

    MutableFillFormat getFill();

    /** Whether no property of the format is set. */
    boolean isFormatNotDefined();

    /**
     * Whether the other format is the same as this one. The formats test it under two names
     * (isEqualTo, isSameFormat): each gives the other.
     */
    default boolean isEqualTo(ArrowLineFormat other)
    {
        return isSameFormat(other);
    }

    default boolean isSameFormat(ArrowLineFormat other)
    {
        return isEqualTo(other);
    }

    /** The fill of the line (its EG_FillProperties), as the table and chart readers name it. */
    default ILineFormat getFillFormat()
    {
        return (ILineFormat) getFill();
    }

    default ILineFormat getFormat()
    {
        return (ILineFormat) getFill();
    }

    /** Whether the line is drawn: its fill is not a:noFill (fill type 0). */
    default boolean isVisible()
    {
        return getFillFormat().getFillType() != 0;
    }

    /** The fill of the line (see getFillFormat), as the series layouts read it. */
    default ILineFormat getFillSpec()
    {
        return getFillFormat();
    }
}
