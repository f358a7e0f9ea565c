package com.belvovio.watermark.internal.diagram.connector;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color;

/**
 * Turns a colour cell's value into a colour for drawing.
 */
final class ColorConverter {
    private ColorConverter() {
    }

    /**
     * The colour of a cell value ("#RRGGBB", or #RGB and the known colour names as HTML gives
     * them); the default colour where the value gives none (a theme's colour, THEMEVAL, or an
     * index into a colour table the value alone does not reach).
     */
    static Color toColor(String value, Color defaultColor) {
        ColorValue color = ConversionContext.toColor(value, null);
        if (color.isEmpty() && value != null && !value.trim().isEmpty()) {
            try {
                color = com.belvovio.watermark.internal.engine.core.diagram.system.runtime.drawing.HtmlColorParser.parse(value.trim());
            } catch (RuntimeException e) {
                color = ColorValue.empty();
            }
        }
        return color.isEmpty() ? defaultColor : Color.fromArgb(color.toArgb());
    }
}
