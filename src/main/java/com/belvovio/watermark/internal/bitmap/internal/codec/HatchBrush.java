package com.belvovio.watermark.internal.bitmap.internal.codec;

import com.belvovio.watermark.internal.c.a.s.internal.rendering.GraphicsStateRenderer;

import java.awt.Color;
import java.awt.geom.AffineTransform;

public final class HatchBrush extends Brush {
    private int size;
    private Color color;

    /**
     * Brush constructed with
     *
     * @param hatchStyle Hatching style.
     * @param color      Line color.
     */
    public HatchBrush(int hatchStyle, Color color) {
        this.size = hatchStyle;
        this.color = color;
    }

    /** The hatching style (.NET HatchStyle) the brush was made with. */
    public int getHatchStyle() {
        return this.size;
    }

    /** The colour of the hatch lines. */
    public Color getColor() {
        return this.color;
    }

    @Override
    public void paint(GraphicsStateRenderer renderer) {
        // A hatch is a pattern of the device: where the page or world transform flips one axis,
        // the pattern drawn through it is mirrored, so the two diagonals swap to show as given.
        int style = this.size;
        AffineTransform transform = renderer.getState().transform;
        if ((style == 2 || style == 3) && transform != null && transform.getDeterminant() < 0) {
            style = 5 - style;
        }
        if (renderer.getState().hasBackColor) {
            renderer.getGraphics().setPaint(new PatternPaint(style,
                    TextureBrush.devicePixel(renderer), renderer.mapColor(this.color), renderer.getState().backColor));
        } else {
            renderer.getGraphics().setPaint(new PatternPaint(style,
                    TextureBrush.devicePixel(renderer), renderer.mapColor(this.color)));
        }
    }

    /**
     * Make a full clone of the object.
     */
    @Override
    public Object deepClone() {
        return new HatchBrush(this.size, this.color == null ? this.color : new Color(
                this.color.getRed(),
                this.color.getGreen(),
                this.color.getBlue(),
                this.color.getAlpha()));
    }
}
