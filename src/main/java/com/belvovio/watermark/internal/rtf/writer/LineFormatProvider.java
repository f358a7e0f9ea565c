package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;

/**
 * Where a shape's line settings come from: LineFormat forwards each of its properties to one.
 * The numbers are those of the MS-ODRAW line properties: the dash style as lineDashing
 * (MSOLINEDASHING), the line and compound style as lineStyle (MSOLINESTYLE), the join as
 * lineJoinStyle (MSOLINEJOIN), the end cap as lineEndCapStyle (MSOLINECAP: 0 round, 1 square,
 * 2 flat), the arrowheads as MSOLINEEND (0 none ... 5 open) with widths and lengths 0 narrow/short,
 * 1 medium, 2 wide/long.
 */
abstract class LineFormatProvider {
    abstract boolean getOn();

    abstract void setOn(boolean value);

    /**
     * The width of the line in points.
     */
    abstract double getWeight();

    abstract void setWeight(double value);

    abstract Color2 getNativeColor();

    abstract void setNativeColor(Color2 value);

    /**
     * The colour of the line's background (the second colour of a patterned line).
     */
    abstract Color2 getNativeFillColor();

    abstract int getDashStyle();

    abstract void setDashStyle(int value);

    abstract int getJoinStyle();

    abstract int getEndCap();

    abstract int getLineStyle();

    abstract void setLineStyle(int value);

    abstract int getStartArrowType();

    abstract int getEndArrowType();

    abstract int getStartArrowWidth();

    abstract int getStartArrowLength();

    abstract int getEndArrowWidth();

    abstract int getEndArrowLength();

    /**
     * The opacity of the line, from 0 (clear) to 1 (opaque).
     */
    abstract double getOpacity();

    abstract void setOpacity(double value);

    /**
     * The picture the line is filled with, or null.
     */
    abstract byte[] getImageBytes() throws Exception;

    /**
     * The compound type of the line (single, double, thick-thin, thin-thick, triple: 0-4).
     */
    abstract int getCompoundType();
}
