package com.belvovio.watermark.internal.engine.core.diagram.rendering.drawing;

/**
 * A brush that paints a pattern in a fore colour over a back colour (brush type 3).
 */
public class PatternBrush extends BrushBase {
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
        return 3;
    }

    public PaintColor getForeColor() {
        return foreColor;
    }

    public PaintColor getBackColor() {
        return backColor;
    }
}
