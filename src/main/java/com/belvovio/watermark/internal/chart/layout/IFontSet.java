package com.belvovio.watermark.internal.chart.layout;

/**
 * A font collection (CT_FontCollection, ECMA-376 Part 1, 20.1.4.1.16 and 20.1.4.1.24/25): its
 * Latin, East Asian and complex script fonts (a:latin, a:ea, a:cs).
 */
interface IFontSet {
    FontDefinition getLatinFont();

    FontDefinition getEastAsianFont();

    FontDefinition getComplexScriptFont();
}
