/*
 * Wraps one AWT colour, fixed when built, that chart text styles carry.
 */
package com.belvovio.watermark.internal.rtf.writer;

import java.awt.Color;

/**
 * The colour of chart text.
 */
final class ColorInfo {
    private final Color color;

    ColorInfo(Color color) {
        this.color = color;
    }

    Color getColor() {
        return color;
    }
}
