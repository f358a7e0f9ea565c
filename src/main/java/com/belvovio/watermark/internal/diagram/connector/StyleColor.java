package com.belvovio.watermark.internal.diagram.connector;

/**
 * A colour a shape's style cells give its line (azx: "#RRGGBB", a colour table index or a
 * THEMEVAL formula); white lets the line take the colour of the theme's colour scheme.
 */
class StyleColor {
    private final StringFormulaValue color = new StringFormulaValue();

    /** The colour. */
    StringFormulaValue azx() {
        return color;
    }
}
