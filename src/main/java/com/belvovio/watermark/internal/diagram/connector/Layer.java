package com.belvovio.watermark.internal.diagram.connector;

/**
 * A row of a page's Layer section (MS-VSDX Layer): of which the drawing reads the colour its
 * shapes take (Color: a colour table index or "#RRGGBB"; 255 for none).
 */
class Layer {
    private final StringFormulaValue color = new StringFormulaValue();

    /** Color. */
    StringFormulaValue awr() {
        return color;
    }
}
