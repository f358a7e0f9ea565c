package com.belvovio.watermark.internal.chart.layout;

/**
 * The fill, line and effect sets of a style, as FormatSet implements it. A theme's major and minor
 * fonts (a:majorFont, a:minorFont, ECMA-376 Part 1, 20.1.4.1.24 and 20.1.4.1.25) are read through
 * it as their Latin, East Asian and complex script fonts (a:latin, a:ea, a:cs): the same three
 * sets under the names the text layout uses.
 */
public interface ShapeSide {
    FontDefinition getFillSet();

    FontDefinition getLineSet();

    FontDefinition getEffectSet();

    default FontDefinition getLatinFont() {
        return getFillSet();
    }

    default FontDefinition getEastAsiaFont() {
        return getLineSet();
    }

    default FontDefinition getComplexFont() {
        return getEffectSet();
    }
}
