package com.belvovio.watermark.internal.chart.layout;

/**
 * A font of text (ECMA-376 Part 1, 21.1.2.3: a:latin, a:ea, a:cs, a:sym and a bullet's a:buFont):
 * its typeface.
 */
public interface FontDefinition {
    String getFontName();
}
