package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;

/**
 * The outline of DrawingML shape properties (ECMA-376 part 1, 20.1.2.2.24 ln), its values kept in
 * the order the Office drawing format numbers them (MS-ODRAW), which DrawingML's enumerations
 * follow: its width in EMUs, its fill (see Fill; its type tells whether a line is drawn, 0 where
 * it gives none) and colour, its compound type (ST_CompoundLine / MSOLINESTYLE: 0 single, 1
 * double, 2 thick-thin, 3 thin-thick, 4 triple), dash (ST_PresetLineDashVal as MSOLINEDASHING: 0
 * solid, 1 sysDash, 2 sysDot, 3 sysDashDot, 4 sysDashDotDot, 5 dot, 6 dash, 7 lgDash, 8 dashDot,
 * 9 lgDashDot, 10 lgDashDotDot), join (0 bevel, 1 miter, 2 round), cap (ST_LineCap as
 * MSOLINECAP: 0 round, 1 square, 2 flat) and its head and tail ends (ST_LineEndType as
 * MSOLINEEND: 0 none, 1 triangle, 2 stealth, 3 diamond, 4 oval, 5 arrow; widths and lengths 0
 * small, 1 medium, 2 large).
 */
final class ShapeOutline implements Cloneable {
    private int width = 9525;
    private Fill fill;
    private Color2 color = Color2.EMPTY;
    private double opacity = 1.0;
    private int compoundType;
    private int dashStyle;
    private int joinStyle = 2;
    private int endCap = 2;
    private int headType;
    private int headWidth = 1;
    private int headLength = 1;
    private int tailType;
    private int tailWidth = 1;
    private int tailLength = 1;

    int getWidth() {
        return width;
    }

    void setWidth(int value) {
        width = value;
    }

    Fill getFill() {
        return fill;
    }

    void setFill(Fill value) {
        fill = value;
    }

    int getFillType() {
        return fill == null ? 0 : fill.getFillType();
    }

    Color2 getColor() {
        return color;
    }

    void setColor(Color2 value) {
        color = value;
    }

    double getOpacity() {
        return opacity;
    }

    void setOpacity(double value) {
        opacity = value;
    }

    int getCompoundType() {
        return compoundType;
    }

    void setCompoundType(int value) {
        compoundType = value;
    }

    int getDashStyle() {
        return dashStyle;
    }

    void setDashStyle(int value) {
        dashStyle = value;
    }

    int getJoinStyle() {
        return joinStyle;
    }

    void setJoinStyle(int value) {
        joinStyle = value;
    }

    int getEndCap() {
        return endCap;
    }

    void setEndCap(int value) {
        endCap = value;
    }

    int getHeadType() {
        return headType;
    }

    void setHeadType(int value) {
        headType = value;
    }

    int getHeadWidth() {
        return headWidth;
    }

    void setHeadWidth(int value) {
        headWidth = value;
    }

    int getHeadLength() {
        return headLength;
    }

    void setHeadLength(int value) {
        headLength = value;
    }

    int getTailType() {
        return tailType;
    }

    void setTailType(int value) {
        tailType = value;
    }

    int getTailWidth() {
        return tailWidth;
    }

    void setTailWidth(int value) {
        tailWidth = value;
    }

    int getTailLength() {
        return tailLength;
    }

    void setTailLength(int value) {
        tailLength = value;
    }

    ShapeOutline deepCopy() {
        try {
            ShapeOutline copy = (ShapeOutline) clone();
            copy.fill = fill == null ? null : fill.deepCopy();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
