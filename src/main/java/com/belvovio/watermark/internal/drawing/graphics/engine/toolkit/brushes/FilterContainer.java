package com.belvovio.watermark.internal.drawing.graphics.engine.toolkit.brushes;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF;

/**
 * A linear gradient paint (SVG 1.1, 13.2.2): the colours run along the vector from the start to
 * the end point, through its stops; the spread method says what lies beyond the vector.
 */
public class FilterContainer extends FilterNode {
    private final PointF start;

    private final PointF end;

    private final FilterUtils startColor;

    private final FilterUtils endColor;

    private FilterEffect[] stops;

    private int spread;

    private com.belvovio.watermark.internal.drawing.graphics.imaging.rendering.geometry.RectF bounds;

    private com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix transform;

    public FilterContainer(PointF start, PointF end, FilterUtils startColor, FilterUtils endColor) {
        this.start = start;
        this.end = end;
        this.startColor = startColor;
        this.endColor = endColor;
    }

    /** The stops, by rising offset. */
    public FilterEffect[] getEffects() {
        return this.stops;
    }

    public void setStops(FilterEffect[] value) {
        this.stops = value;
    }

    /** How the colours go on beyond the vector (.NET WrapMode: 0 tile, 1 flip x, 2 flip y, 3 flip both, 4 clamp). */
    public void setSpread(int value) {
        this.spread = value;
    }

    /** The gradientTransform (SVG 1.1, 13.2.2). */
    public void setTransform(com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix value) {
        this.transform = value;
    }

    public PointF getStart() {
        return this.start;
    }

    public PointF getEnd() {
        return this.end;
    }

    public FilterUtils getStartColor() {
        return this.startColor;
    }

    public FilterUtils getEndColor() {
        return this.endColor;
    }

    public int getSpread() {
        return this.spread;
    }

    public com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix getTransform() {
        return this.transform;
    }

    /** The bounding box of the shape the gradient fills (SVG 1.1, 13.2.2, objectBoundingBox units). */
    public void setBounds(com.belvovio.watermark.internal.drawing.graphics.imaging.rendering.geometry.RectF value) {
        this.bounds = value;
    }
}
