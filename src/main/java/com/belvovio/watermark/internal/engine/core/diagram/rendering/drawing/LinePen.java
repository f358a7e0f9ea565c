package com.belvovio.watermark.internal.engine.core.diagram.rendering.drawing;

/**
 * A pen of the diagram's drawing: the brush it draws with, its width and its dash pattern (dash
 * and gap lengths in pen widths; none for a solid line).
 */
public class LinePen {
    private BrushBase brush;
    private final float width;
    private final float[] dashPattern;

    public LinePen(BrushBase brush, float width, float[] dashPattern) {
        this.brush = brush;
        this.width = width;
        this.dashPattern = dashPattern == null ? new float[0] : dashPattern;
    }

    /** The dash pattern, the pen's own array (callers scale it in place). */
    public float[] getDashPattern() {
        return dashPattern;
    }

    public void setBrush(BrushBase value) {
        brush = value;
    }

    public BrushBase getBrush() {
        return brush;
    }

    public float getWidth() {
        return width;
    }
}
