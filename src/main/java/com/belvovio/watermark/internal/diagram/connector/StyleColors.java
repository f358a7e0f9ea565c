package com.belvovio.watermark.internal.diagram.connector;

/**
 * The style colours of a shape that its drawing reads: b, the colour its line takes from them.
 */
class StyleColors {
    private final StyleColor lineColor = new StyleColor();

    /** The line's style colour. */
    StyleColor b() {
        return lineColor;
    }
}
