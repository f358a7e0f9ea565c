package com.belvovio.watermark.internal.diagram.connector;

/**
 * A row of a shape's Character section (MS-VSDX Char): the formatting of a run of the shape's
 * text, of which the drawing reads the colour (Color: "#RRGGBB", a colour table index, or a
 * THEMEVAL formula).
 */
class Char {
    private final StringFormulaValue color = new StringFormulaValue();

    /** Color. */
    StringFormulaValue awr() {
        return color;
    }
}
