package com.belvovio.watermark.internal.engine.core.diagram.rendering.drawing;

/**
 * A brush that blends from a fore to a back colour (brush type 1).
 */
public class GradientColorBrush extends BrushBase {
    private PaintColor foreColor;
    private PaintColor backColor;

    public void setForeColor(PaintColor value) {
        foreColor = value;
    }

    public void setBackColor(PaintColor value) {
        backColor = value;
    }

    @Override
    public int getBrushType() {
        return 1;
    }

    public PaintColor getForeColor() {
        return foreColor;
    }

    public PaintColor getBackColor() {
        return backColor;
    }
}
