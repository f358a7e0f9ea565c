package com.belvovio.watermark.internal.rtf.writer;

import java.awt.Font;

/**
 * The font of chart text: its typeface, size in points, bold and italic.
 */
final class ChartFont {
    /** The text of a chart where nothing else is given: the theme's minor font at 10 points. */
    static final ChartFont DEFAULT = new ChartFont("Calibri", 10f, false, false);

    private final String name;
    private final float size;
    private final boolean bold;
    private final boolean italic;

    ChartFont(String name, float size, boolean bold, boolean italic) {
        this.name = name;
        this.size = size;
        this.bold = bold;
        this.italic = italic;
    }

    String getName() {
        return name;
    }

    float getSize() {
        return size;
    }

    ChartFont withSize(float value) {
        return new ChartFont(name, value, bold, italic);
    }

    int getStyle() {
        return (bold ? Font.BOLD : 0) | (italic ? Font.ITALIC : 0);
    }
}
