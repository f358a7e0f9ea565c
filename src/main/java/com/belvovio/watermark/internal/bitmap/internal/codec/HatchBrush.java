package com.belvovio.watermark.internal.bitmap.internal.codec;

import com.belvovio.watermark.internal.c.a.s.internal.rendering.GraphicsStateRenderer;

import java.awt.Color;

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
        // a hatch is a pattern of the device: PatternPaint keeps it on the device's axes
        int style = this.size;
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
