package com.belvovio.watermark.internal.chart.layout;

/**
 * The fonts of a theme (ECMA-376 Part 1, 20.1.4.1.18 a:fontScheme): its name and its major (headings)
 * and minor (body) font collections.
 */
public interface IFontScheme {
    String getName();

    /** The heading fonts (a:majorFont). */
    ShapeLink getMajorFont();

    /** The body fonts (a:minorFont). */
    ShapeLink getMinorFont();

    /** The heading fonts, as the theme reader and writer name them. */
    default ShapeLink getPrimaryFormat() {
        return getMajorFont();
    }

    /** The body fonts, as the theme reader and writer name them. */
    default ShapeLink getSecondaryFormat() {
        return getMinorFont();
    }
}
