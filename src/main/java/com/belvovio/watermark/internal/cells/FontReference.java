package com.belvovio.watermark.internal.cells;

/**
 * A shape style's font reference (ECMA-376 20.1.4.1.17 fontRef): the theme font it names
 * ("major", "minor", or null for none) and its colour.
 */
class FontReference {
    String themeName;
    FontColor color;
}
