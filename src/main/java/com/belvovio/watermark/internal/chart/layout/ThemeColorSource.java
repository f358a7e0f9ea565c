package com.belvovio.watermark.internal.chart.layout;

/**
 * A part that turns a theme colour reference (a:schemeClr, ECMA-376 Part 1, 20.1.2.3.29: the
 * ST_SchemeColorVal index) into the colour of the theme's colour scheme (a:clrScheme), through the
 * colour map of its master (p:clrMap); SlideBase implements it. ColorValue resolves its scheme
 * colours through it.
 */
interface ThemeColorSource {
    /**
     * The theme colour the scheme colour index stands for on this part.
     */
    ColorFormat getThemeColorAt(int schemeIndex);
}
