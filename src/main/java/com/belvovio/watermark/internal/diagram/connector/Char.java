package com.belvovio.watermark.internal.diagram.connector;

/**
 * A row of a shape's Character section (MS-VSDX Char): the formatting of a run of the shape's
 * text, of which the drawing reads the colour (Color: "#RRGGBB", a colour table index, or a
 * THEMEVAL formula).
 */
class Char {
    private int ix;
    private final StringFormulaValue color = new StringFormulaValue();

    /** The row's index (IX). */
    int getIX() {
        return ix;
    }

    void setIX(int value) {
        ix = value;
    }

    /** Color. */
    StringFormulaValue awr() {
        return color;
    }

    private final StringFormulaValue font = new StringFormulaValue();

    /** Font. */
    StringFormulaValue awx() {
        return font;
    }

    private final StringEncoder size = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final FormulaValue style = new FormulaValue(Integer.MIN_VALUE);

    /** Size, in inches. */
    StringEncoder getSize() {
        return size;
    }

    /** Style: bits 1 bold, 2 italic, 4 underline, 8 small caps. */
    FormulaValue getStyle() {
        return style;
    }

    private final FormulaValue letterCase = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue strikethru = new FormulaValue(Integer.MIN_VALUE);

    /** Case: 0 as typed, 1 all capitals, 2 initial capitals. */
    FormulaValue getCase() {
        return letterCase;
    }

    /** Strikethru: not 0 where the run is struck through. */
    FormulaValue getStrikethru() {
        return strikethru;
    }
}
