/*
 * Holds one PaintColor, set by the constructor and replaceable through setColor; getBrushType
 * always reports 0, the solid kind in BrushBase's numbering.
 */
package com.belvovio.watermark.internal.engine.core.diagram.rendering.drawing;

/**
 * A brush of one colour (brush type 0).
 */
public class SolidColorBrush extends BrushBase {
    private PaintColor color;

    public SolidColorBrush(PaintColor color) {
        this.color = color;
    }

    public void setColor(PaintColor value) {
        color = value;
    }

    @Override
    public int getBrushType() {
        return 0;
    }

    public PaintColor getColor() {
        return color;
    }
}
