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
}
