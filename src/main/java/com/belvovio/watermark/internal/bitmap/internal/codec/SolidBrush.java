/*
 * A brush that sets a single colour, passed through the renderer's colour mapping, as the paint of
 * the graphics.
 */
package com.belvovio.watermark.internal.bitmap.internal.codec;

import com.belvovio.watermark.internal.c.a.s.internal.rendering.GraphicsStateRenderer;

import java.awt.Color;

public final class SolidBrush extends Brush {
    static Color DEFAULT_COLOR = new Color(0, 0, 0, 0);
    Color color;

    public SolidBrush(Color color) {
        // A null colour is replaced by DEFAULT_COLOR, which starts as fully transparent black.
        if (color == null) color = DEFAULT_COLOR;
        this.color = color;
    }

    @Override
    public void paint(GraphicsStateRenderer renderer) {
        renderer.getGraphics().setPaint(renderer.mapColor(this.color));
    }

    public Color getColor() {
        return this.color;
    }

    @Override
    public Object deepClone() {
        // Copies the colour channel by channel, alpha included, so the clone holds its own Color
        // object.
        return new SolidBrush(new Color(
                this.color.getRed(),
                this.color.getGreen(),
                this.color.getBlue(),
                this.color.getAlpha()));
    }
}
