package com.belvovio.watermark.internal.diagram.connector;

/**
 * A row of a page's Layer section (MS-VSDX Layer): of which the drawing reads the colour its
 * shapes take (Color: a colour table index or "#RRGGBB"; 255 for none) and whether its shapes
 * show (Visible: 0 hidden).
 */
class Layer {
    private final StringFormulaValue color = new StringFormulaValue();
    private final FormulaValue visible = new FormulaValue(Integer.MIN_VALUE);

    /** Visible. */
    FormulaValue getVisible() {
        return visible;
    }

    /** Color. */
    StringFormulaValue awr() {
        return color;
    }
}
