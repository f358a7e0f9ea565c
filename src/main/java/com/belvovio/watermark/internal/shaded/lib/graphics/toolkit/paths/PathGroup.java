package com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.paths;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A path made of figures (contours), in order: a shape of the drawing an SVG document is
 * converted to, with its fill rule, its clip path and the transform it is drawn through.
 */
public class PathGroup extends com.belvovio.watermark.internal.drawing.graphics.engine.render.shapes.GroupNode {
    private final List<PathFigure> figures = new ArrayList<PathFigure>();

    /** 0 alternate (even-odd), 1 winding (nonzero), as the fill-rule property sets it. */
    private int fillRule;

    private PathGroup clipPath;

    /** The one paint the shape holds: a fill paint, or the stroke that replaced it. */
    private com.belvovio.watermark.internal.drawing.graphics.engine.toolkit.brushes.FilterNode filter;

    public void addFigure(PathFigure figure) {
        figures.add(figure);
    }

    public List<PathFigure> getFigures() {
        return Collections.unmodifiableList(figures);
    }

    public int getFigureCount() {
        return figures.size();
    }

    public int getCount() {
        return figures.size();
    }

    public int getFillRule() {
        return fillRule;
    }

    public void setFillRule(int value) {
        this.fillRule = value;
    }

    /** The path the shape is clipped to (SVG 1.1, 14.3.5); null for none. */
    public PathGroup getClipPath() {
        return clipPath;
    }

    public void setClipPath(PathGroup value) {
        this.clipPath = value;
    }

    public com.belvovio.watermark.internal.drawing.graphics.engine.toolkit.brushes.FilterNode getFilter() {
        return filter;
    }

    public void setFilter(com.belvovio.watermark.internal.drawing.graphics.engine.toolkit.brushes.FilterNode value) {
        this.filter = value;
    }

    private com.belvovio.watermark.internal.drawing.graphics.engine.toolkit.brushes.FilterNode strokedFill;

    /**
     * The fill of a shape that is also stroked: the filter holds one paint, the stroke, and this
     * keeps the fill it replaced (null where the shape had none). Readers that paint one filter
     * are unchanged.
     */
    public com.belvovio.watermark.internal.drawing.graphics.engine.toolkit.brushes.FilterNode getStrokedFill() {
        return strokedFill;
    }

    public void setStrokedFill(com.belvovio.watermark.internal.drawing.graphics.engine.toolkit.brushes.FilterNode value) {
        this.strokedFill = value;
    }

    /** The paint the shape is filled with. */
    public com.belvovio.watermark.internal.drawing.graphics.engine.toolkit.brushes.FilterNode getFill() {
        return filter;
    }

    /** The stroke the shape is outlined with; null when its paint is not a stroke. */
    public com.belvovio.watermark.internal.drawing.graphics.engine.toolkit.brushes.FilterStroke getStroke() {
        return filter instanceof com.belvovio.watermark.internal.drawing.graphics.engine.toolkit.brushes.FilterStroke
                ? (com.belvovio.watermark.internal.drawing.graphics.engine.toolkit.brushes.FilterStroke) filter : null;
    }

    /** Hands each figure, in order, to the builder. */
    public void appendTo(com.belvovio.watermark.internal.drawing.graphics.engine.render.paths.BlurBuilder builder) {
        for (PathFigure figure : figures) {
            builder.addFigure(figure);
        }
    }

    /** The same walk as appendTo. */
    public void accept(com.belvovio.watermark.internal.drawing.graphics.engine.render.paths.BlurBuilder builder) {
        appendTo(builder);
    }

    /** The same walk as appendTo. */
    public void applyBlur(com.belvovio.watermark.internal.drawing.graphics.engine.render.paths.BlurBuilder builder) {
        appendTo(builder);
    }

    /** Transforms the path by the matrix, after the transform it holds (.NET GraphicsPath.Transform). */
    public void applyTransform(com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix matrix) {
        if (getTransform() == null) {
            setTransform(matrix.copy());
        } else {
            getTransform().multiply(matrix, 1);
        }
    }
}
