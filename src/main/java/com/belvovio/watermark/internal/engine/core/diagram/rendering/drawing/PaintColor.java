/*
 * Wraps one ColorValue fixed at creation; instances come only from fromColor, since the
 * constructor is private, and getColor returns that same value.
 */
package com.belvovio.watermark.internal.engine.core.diagram.rendering.drawing;

import com.belvovio.watermark.internal.diagram.connector.ColorValue;

/**
 * A colour a diagram brush paints with.
 */
public final class PaintColor {
    private final ColorValue color;

    private PaintColor(ColorValue color) {
        this.color = color;
    }

    public static PaintColor fromColor(ColorValue color) {
        return new PaintColor(color);
    }

    public ColorValue getColor() {
        return color;
    }
}
